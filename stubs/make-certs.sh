#!/bin/bash
# Makes, under DIR (target/stub), what lets the JVM reach the replacement servers under the host names the
# app writes: a hosts file mapping them to the loopback address IP (127.0.0.1 unless given), a self-signed certificate for them (server.p12) and a
# trust store holding it (trust.p12). The certificates are made once; delete DIR to make them again.
set -e
DIR=$1
IP=${2:-127.0.0.1}
HOSTS="localhost vendor.example updates.example api.vendor.example iptv-org.github.io raw.githubusercontent.com"
mkdir -p "$DIR"
printf "$IP %s\n" $HOSTS > "$DIR/hosts"
# localhost stays on 127.0.0.1, where the panel replacement listens
sed -i '1s/^.*$/127.0.0.1 localhost/' "$DIR/hosts"
[ -f "$DIR/trust.p12" ] && exit 0
SAN=$(printf 'dns:%s,' $HOSTS); SAN=${SAN%,}
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub -ext "SAN=$SAN" \
    -keystore "$DIR/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
keytool -exportcert -alias stub -keystore "$DIR/server.p12" -storepass changeit -file "$DIR/stub.cer" >/dev/null 2>&1
keytool -importcert -noprompt -alias stub -file "$DIR/stub.cer" -keystore "$DIR/trust.p12" -storetype PKCS12 \
    -storepass changeit >/dev/null 2>&1
