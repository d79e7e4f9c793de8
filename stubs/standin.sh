#!/usr/bin/env bash
# Stand-in for the servers that the code names and that can't be reached from here:
# cowtransfer.com (MyTool), api.app.example and api.update-service.example (002_elfin).
# It is WireMock on 127.0.0.1:443 (root), serving the mapping files in stubs/mappings.
#   stubs/standin.sh start           starts it; all it makes goes to stubs/standin/
#   stubs/standin.sh keep ID FILE    keeps FILE under ID: stubs/standin/__files/transfer/ID
#   stubs/standin.sh stop
# Clients map the names to this machine and trust its certificate:
#   -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=stubs/standin/standin.p12
#   -Djavax.net.ssl.trustStorePassword=changeit
# Every request it got: curl http://127.0.0.1:8089/__admin/requests
set -e
here=$(cd "$(dirname "$0")" && pwd)
run=$here/standin
admin=http://127.0.0.1:8089/__admin
case "$1" in
start)
    mkdir -p "$run/__files/transfer"
    rm -rf "$run/mappings" && cp -r "$here/mappings" "$run/"
    jar=~/.m2/repository/org/wiremock/wiremock-standalone/3.13.2/wiremock-standalone-3.13.2.jar
    [ -f "$jar" ] || mvn -q dependency:get -Dartifact=org.wiremock:wiremock-standalone:3.13.2
    [ -f "$run/standin.p12" ] || keytool -genkeypair -alias standin -keyalg RSA -validity 3650 -dname CN=standin \
        -ext SAN=dns:cowtransfer.com,dns:api.app.example,dns:api.update-service.example,dns:localhost \
        -storetype PKCS12 -keystore "$run/standin.p12" -storepass changeit -keypass changeit
    nohup java -jar "$jar" --root-dir "$run" --bind-address 127.0.0.1 --port 8089 --https-port 443 \
        --https-keystore "$run/standin.p12" --keystore-type PKCS12 --keystore-password changeit \
        --key-manager-password changeit > "$run/wiremock.log" 2>&1 &
    for i in $(seq 60); do curl -sf "$admin/mappings" > /dev/null && exit 0; sleep 1; done
    echo "the stand-in did not start: see $run/wiremock.log" >&2; exit 1 ;;
keep)
    cp "$3" "$run/__files/transfer/$2"
    curl -sf -X POST "$admin/mappings/import" -d '{"mappings": [{"priority": 1,
        "request": {"method": "POST", "url": "/transfer/download", "bodyPatterns": [{"equalTo": "guid='"$2"'"}]},
        "response": {"jsonBody": {"link": "https://cowtransfer.com/files/'"$2"'"}}},
        {"request": {"method": "GET", "url": "/files/'"$2"'"}, "response": {"bodyFileName": "transfer/'"$2"'"}}]}' ;;
stop)
    curl -sf -X POST "$admin/shutdown" ;;
*)
    echo "usage: $0 start | keep ID FILE | stop" >&2; exit 2 ;;
esac
