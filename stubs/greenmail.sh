#!/usr/bin/env bash
# Stand-in for the mail provider's server: GreenMail standalone (com.icegreen:greenmail-standalone
# 1.6.15, fetched from Maven Central) on localhost with SMTP on 25, SMTPS on 465 and POP3 on 110
# (to read what arrived), its HTTP API on 8088 (off the application's 8080), any login accepted.
# Runs in the foreground; start it before the application.
set -euo pipefail
dir="$(cd "$(dirname "$0")" && pwd)/target"
jar="$dir/greenmail-standalone-1.6.15.jar"
[ -f "$jar" ] || mvn -B -q dependency:copy -Dartifact=com.icegreen:greenmail-standalone:1.6.15 -DoutputDirectory="$dir"
exec java -Dgreenmail.setup.smtp -Dgreenmail.setup.smtps -Dgreenmail.setup.pop3 -Dgreenmail.auth.disabled \
	-Dgreenmail.api.hostname=127.0.0.1 -Dgreenmail.api.port=8088 -jar "$jar"
