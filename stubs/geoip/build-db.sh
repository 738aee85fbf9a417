#!/bin/bash
# Stand-in for the GeoIP City database: builds stubs/geoip/GeoLiteCity.dat from the project's own
# CSV files with Debian's geoip-generator (package geoip-bin).
set -e
cd "$(dirname "$0")"
if [ ! -x /usr/lib/geoip/geoip-generator ]; then
    apt-get update
    apt-get install -y geoip-bin
fi
/usr/lib/geoip/geoip-generator -t GEOIP_CITY_EDITION_REV1 -l locations.csv -o GeoLiteCity.dat blocks.csv
