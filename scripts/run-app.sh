#!/usr/bin/env bash
# Start the app outside `mvn test`: build (no tests run), then a plain JVM runs RunApp, which boots
# Robolectric, launches the launcher activity and plays the host (see AppLauncher). Arguments are
# actions, run in order:  click:<id-name>  type:<id-name>=<text>  back  wait:<ms>
#   scripts/run-app.sh click:id_service_agreement_btn_agree wait:2000
# Launch something else with APP_ACTIVITY=<class or .relative> or APP_INTENT=view:<file>; APP_PICK=<path below
# the device's storage root> is what the system picker hands back.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B -Dstyle.color=never test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt \
  -Dmdep.includeScope=test -Dmdep.excludeTypes=aar
exec java -Drobolectric.usePreinstrumentedJars=false -Djava.awt.headless=true --add-opens java.base/java.io=ALL-UNNAMED -Dproto.outDir=target -Xmx3g \
  -Dapp.activity="${APP_ACTIVITY:-}" -Dapp.intent="${APP_INTENT:-}" -Dapp.files="${APP_FILES:-}" -Dapp.pick="${APP_PICK:-}" \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" com.veldarel.pdfreaderpro.RunApp "$@"
