#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after dependency:list wrote target/aar/deps.txt.
# 1. unpacks every AAR Maven resolved, in resolution order; 2. unzips its classes.jar (and libs/*.jar) into
# target/classes (test-scope AARs: target/test-classes), where javac, kotlinc and surefire see them;
# 3. compiles src/main/res (and packs src/main/assets) (plus the <public> ids of the first commit's R.java files, tools/public-res.py) over the
# AARs' res/ with Debian's aapt 1 into target/resources.apk + R.java files.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target X=target/aar/x GEN=target/generated-sources/r FW=/usr/share/android-framework-res/framework-res.apk
ANDROID_ALL=${1:-}   # org.robolectric:android-all jar (for API 30+ framework names that API 29's framework-res lacks)
manifest_pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
rm -rf "$X" "$GEN" "$T/classes" "$T/test-classes"   # stale app classes would leak into kapt (Hilt root sentinel)
mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes"
python3 tools/public-res.py src/main/res $T/res src/main/java src/unbuilt/java
S=(-S $T/res); LIBS=()
while read -r line; do
  f=$(grep -o '/[^ ]*\.aar' <<<"$line") || continue
  gav=$(awk '{print $1}' <<<"$line"); scope=$(cut -d: -f5 <<<"$gav")
  d="$X/$(cut -d: -f1,2 <<<"$gav" | tr : _)"
  unzip -q -o "$f" -d "$d"
  dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dest"; done
  [ "$scope" = test ] && continue            # test-only AARs (androidx.test:monitor): classes only
  if [ -d "$d/res" ]; then
    # aapt 1 vs aapt2-era AAR res: <id name=x/> tag, format= on android: attrs, forward @id refs, % dimens
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr [^>]*name="android:/s# format="[^"]*"##' \
      -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    # aapt2 <macro> (material >= 1.8): expand @macro/x references in place, then drop the definitions
    if grep -rqs '<macro ' "$d/res"; then
      perl -0ne 'while (/<macro name="([^"]+)">(.*?)<\/macro>/sg) { print "$1\t$2\n" }' $(grep -rl '<macro ' "$d/res") > "$d/macros.tsv"
      find "$d/res" -name '*.xml' -exec perl -i -pe 'BEGIN { open M, "<", "'"$d"'/macros.tsv"; while (<M>) { chomp; ($k, $v) = split /\t/, $_, 2; $m{$k} = $v } }
        s#<macro name="[^"]+">.*?</macro>##g; for $i (1..5) { s#\@macro/([A-Za-z0-9_.]+)#$m{$1}#g }' {} +
    fi
    S+=(-S "$d/res")
  fi
  [ -f "$d/R.txt" ] && LIBS+=("$(manifest_pkg "$d/AndroidManifest.xml") $d/R.txt")
done < $T/aar/deps.txt
# framework supplement: API 30+ public android:attr / android:color names (e.g. android:lStar, used by core >= 1.7
# and system_accent* by material >= 1.6), with their real ids, as a second -I package "android"
EXTRA_I=()
if [ -n "$ANDROID_ALL" ]; then
  F=$T/aar/fwx; rm -rf $F; mkdir -p $F/res/values $F/cls
  unzip -q -o "$ANDROID_ALL" 'android/R$attr.class' 'android/R$color.class' -d $F/cls
  aapt dump resources "$FW" 2>/dev/null | grep -oE "spec resource 0x[0-9a-f]{8} android:[a-z]+/[A-Za-z0-9_.]+" |
    awk '{split($4,a,"[:/]"); print a[2], a[3]}' > $F/have.txt
  javap -constants -cp $F/cls 'android.R$attr' 'android.R$color' | awk '
    /^public final class android.R\$/ { t=$4; sub(/.*\$/,"",t); sub(/ .*/,"",t) }
    match($0, /int [A-Za-z0-9_]+ = [0-9]+;/) { s=substr($0, RSTART+4, RLENGTH-5); split(s, a, " = "); print t, a[1], a[2] }' |
    awk 'NR==FNR { have[$1" "$2]=1; next } !(($1" "$2) in have)' $F/have.txt - > $F/new.txt
  { echo '<resources>'; awk '{ printf "<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", $1, $2, $3 }
      $1=="attr" { printf "<attr name=\"%s\"%s/>\n", $2, ($2=="lStar" ? " format=\"float\"" : "") }
      $1=="color" { printf "<color name=\"%s\">#ff808080</color>\n", $2 }' $F/new.txt; echo '</resources>'; } > $F/res/values/values.xml
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $F/AndroidManifest.xml
  aapt package -f -x -M $F/AndroidManifest.xml -S $F/res -F $F/android-extra.apk
  EXTRA_I=(-I $F/android-extra.apk)
fi
# packages that use R but have no R.java of their own
EXTRA_PKGS=com.syralix.devices:com.syralix.tutorial:com.syralix.controller.focusframe:com.syralix.sdkproxy
aapt package -f --no-crunch --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" -I "$FW" "${EXTRA_I[@]}" \
  --extra-packages $EXTRA_PKGS -A src/main/assets -m -J "$GEN" -F $T/resources.apk --output-text-symbols $T/aar 2> >(grep -v '^ResourceType W' >&2)
# a hand-kept R.java for the app package wins over aapt's (ids pinned by res/values/public.xml)
APP_PKG=$(manifest_pkg src/main/AndroidManifest.xml)
[ -f "src/main/java/${APP_PKG//.//}/R.java" ] && rm "$GEN/${APP_PKG//.//}/R.java"
# R for each library package: only the symbols in its R.txt, with the app's ids (like AGP does)
for l in "${LIBS[@]}"; do
  pkg=${l%% *}; rtxt=${l#* }; out="$GEN/${pkg//.//}/R.java"
  [ -f "$out" ] || [ -f "src/main/java/${pkg//.//}/R.java" ] && continue; mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" 'NR==FNR { full[$2" "$3]=$0; next }
    FNR==1 { print "package " pkg ";\npublic final class R {"; h=1 }
    ($2" "$3) in full { split(full[$2" "$3], a, " "); t=a[2]
      if (t != cur) { if (cur != "") print "  }"; print "  public static final class " t " {"; cur=t }
      if (a[1] == "int[]") { v=full[$2" "$3]; sub(/^[^{]*\{/, "", v); sub(/\}.*$/, "", v); print "    public static final int[] " a[3] " = {" v "};" }
      else print "    public static final int " a[3] " = " a[4] ";" }
    END { if (cur != "") print "  }"; if (h) print "}" }' $T/aar/R.txt "$rtxt" > "$out"
done
echo "android-res: $(ls -d $X/*/ | wc -l) AARs, ${#S[@]} -S args, $(find $GEN -name R.java | wc -l) R.java, $T/resources.apk"
