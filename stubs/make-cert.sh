#!/bin/sh
# Makes the stand-in's self-signed certificate (server.pem: key + cert, cert.pem: cert only) and the
# Java trust store truststore.p12 (password changeit) that trusts it. Run from anywhere.
set -e
cd "$(dirname "$0")"
openssl req -x509 -newkey rsa:2048 -nodes -sha256 -days 7300 -subj "/CN=www.shop.example" \
  -addext "subjectAltName=DNS:www.shop.example,DNS:www.store.example,DNS:www.market.example,DNS:www.marketplace.example,DNS:localhost,IP:127.0.0.1" \
  -addext "extendedKeyUsage=serverAuth" -keyout key.pem -out cert.pem
cat key.pem cert.pem > server.pem && rm key.pem
rm -f truststore.p12
# Certificate left unencrypted and no MAC, so Java reads it with or without -Djavax.net.ssl.trustStorePassword.
keytool -J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE -J-Dkeystore.pkcs12.macAlgorithm=NONE \
  -importcert -storetype PKCS12 -keystore truststore.p12 -storepass changeit -alias shop -file cert.pem -noprompt
