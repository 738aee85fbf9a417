package detector.movement;

import com.maxmind.geoip.Location;

import detector.Entry;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class, representing movement of user from one host to another.
 *
 */
class Movement {

    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
    private static final DecimalFormat DECIMAL_FORMAT;

    static {
        // The decimal separator is fixed to '.' whatever the default locale, and "#.###" keeps at
        // most three fraction digits, so 12.34567 prints as "12.346".
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        DECIMAL_FORMAT = new DecimalFormat("#.###", symbols);
    }

    private String hostFrom;
    private String hostTo;
    private Date dateFrom;
    private Date dateTo;
    private Location locationFrom;
    private Location locationTo;
    /**
     * -1 marks a value not yet computed. A real result of exactly -1 is simply recomputed on each
     * call.
     */
    private double distance = -1;
    private double time = -1;

    /**
     * Both entries must already carry a location, because getDistance and toString read these
     * fields without checking for null.
     */
    Movement(Entry entryFrom, Entry entryTo) {
        this.hostFrom = entryFrom.getHost();
        this.hostTo = entryTo.getHost();
        this.dateFrom = entryFrom.getDate();
        this.dateTo = entryTo.getDate();
        this.locationFrom = entryFrom.getLocation();
        this.locationTo = entryTo.getLocation();
    }

    /**
     * @return address of host visited by user prior to this movement
     */
    public String getHostFrom() {
        return hostFrom;
    }

    /**
     * @return address of host visited by user immediately after this movement
     */
    public String getHostTo() {
        return hostTo;
    }

    /**
     * @return date corresponding to user's visit of first host
     */
    public Date getDateFrom() {
        return dateFrom;
    }

    /**
     * @return date corresponding to user's visit of next host
     */
    public Date getDateTo() {
        return dateTo;
    }

    /**
     * Returns information about location of first host
     *
     * @return fetched information about geographic location of first host
     */
    public Location getLocationFrom() {
        return locationFrom;
    }

    /**
     * Returns information about location of second host
     *
     * @return fetched information about geographic location of second host
     */
    public Location getLocationTo() {
        return locationTo;
    }

    /**
     * @return distance between two hosts
     */
    public double getDistance() {
        if (distance == -1) {
            distance = locationFrom.distance(locationTo);
        }
        return distance;
    }

    /**
     * @return time spent to perform transition from first to second host
     */
    public double getTime() {
        if (time == -1) {
            // Milliseconds to hours, e.g. 5400000 ms / 3600000 = 1.5 h. A target date earlier than
            // the source date gives a negative time.
            time = (dateTo.getTime() - dateFrom.getTime()) / (1000.0 * 60 * 60);
        }
        return time;
    }

    /**
     * @return movement speed between two hosts in km/h
     */
    public double getSpeed() {
        // This is double division. When both dates are equal, time is 0, so the speed is Infinity,
        // or NaN if the distance is also 0.
        return getDistance() / getTime();
    }

    @Override
    public String toString() {
        // Calling this computes and caches distance and time if they are not cached yet.
        return DECIMAL_FORMAT.format(getDistance()) + " km, "
                + DECIMAL_FORMAT.format(getTime()) + " h, "
                + DECIMAL_FORMAT.format(getSpeed()) + " km/h "
                + toString(hostFrom, dateFrom, locationFrom) + " -> "
                + toString(hostTo, dateTo, locationTo);
    }

    private String toString(String host, Date date, Location location) {
        return "[" + host + ", "
                + DATE_FORMAT.format(date) + ", "
                + location.countryCode + " " + location.countryName + " " + location.city + " " + location.latitude + " " + location.longitude
                + "]";
    }

}
