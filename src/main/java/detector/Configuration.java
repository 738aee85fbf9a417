package detector;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Class that holds the settings of the detector, read from a properties file.
 *
 */
public class Configuration {

    private String outputFile;
    private Double minOutputSpeed;
    private String geoIpDatabase;
    private Map<LogFormat, List<String>> filesMap = new LinkedHashMap<LogFormat, List<String>>();

    /**
     * Reads the settings.
     *
     * @param fileName path of the properties file
     * @throws IOException if the file cannot be read or a required setting is missing
     */
    public Configuration(String fileName) throws IOException {
        Properties properties = new Properties();
        InputStream in = new FileInputStream(fileName);
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        outputFile = get(properties, "outputFile", true);
        geoIpDatabase = get(properties, "geoIpDatabase", true);
        String minSpeed = get(properties, "minOutputSpeed", false);
        minOutputSpeed = minSpeed == null ? null : Double.valueOf(minSpeed);
        for (String name : get(properties, "formats", true).trim().split("\\s*,\\s*")) {
            List<String> files = Arrays.asList(get(properties, name + ".files", true).trim().split("\\s*,\\s*"));
            filesMap.put(new LogFormat(name, properties), files);
        }
    }

    /**
     * Returns a setting, or {@code null} when it is not set or empty.
     *
     * @throws IOException if a required setting is not set
     */
    static String get(Properties properties, String key, boolean required) throws IOException {
        String value = properties.getProperty(key);
        if (value == null || value.isEmpty()) {
            if (required) {
                throw new IOException("Missing setting \"" + key + "\"");
            }
            return null;
        }
        return value;
    }

    public String getOutputFile() {
        return outputFile;
    }

    /**
     * @return the lowest speed in km/h of a movement that is output, or {@code null} to output all
     */
    public Double getMinOutputSpeed() {
        return minOutputSpeed;
    }

    /**
     * @return path of the GeoIP City database
     */
    public String getGeoIpDatabase() {
        return geoIpDatabase;
    }

    /**
     * @return log formats in the order of the settings, each with its log files
     */
    public Map<LogFormat, List<String>> getFilesMap() {
        return filesMap;
    }

}
