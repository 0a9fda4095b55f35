#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by exec-maven-plugin (see pom.xml).
#   unpack <target>                 unzip each AAR listed by dependency:build-classpath: its classes
#                                   onto the class path, its res/, assets/ and manifest for the steps below
#   resources <target> <framework>  compile the app's and the AARs' resources with Debian's aapt into
#                                   <target>/resources.ap_ and R.java, for the merged manifest
set -euo pipefail
step=$1 target=$2
aars=$target/aar

unpack_list() { # <list file> <classes dir> <prefix>
    local n=0
    [ -s "$1" ] || return 0
    tr ":" "\n" < "$1" | while read -r aar || [ -n "$aar" ]; do
        [ -n "$aar" ] || continue
        n=$((n + 1))
        local dir; dir=$aars/$3$(printf %02d $n)-$(basename "$aar" .aar)
        mkdir -p "$dir" "$2"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
        echo "$dir"
    done
}

case $step in
unpack)
    rm -rf "$aars" && mkdir -p "$target/merged"
    unpack_list "$target/aars.txt" "$target/classes" m > "$target/aar-dirs.txt"
    unpack_list "$target/test-aars.txt" "$target/test-classes" t > /dev/null
    libs=$(while read -r d; do [ -f "$d/AndroidManifest.xml" ] && printf '%s:' "$d/AndroidManifest.xml"; done < "$target/aar-dirs.txt")
    echo "aar.manifests=${libs%:}" > "$target/aar-manifests.properties"
    ;;
resources)
    framework=$3
    out=$target/generated-sources/r
    rm -rf "$out" && mkdir -p "$out"
    args=() packages=()
    while read -r d; do
        [ -d "$d/res" ] && args+=(-S "$d/res")
        [ -d "$d/assets" ] && args+=(-A "$d/assets")
        [ -f "$d/AndroidManifest.xml" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    done < "$target/aar-dirs.txt"
    extra=$(IFS=:; echo "${packages[*]}")
    aapt package -f -m --auto-add-overlay -M "$target/merged/AndroidManifest.xml" -I "$framework" \
        -J "$out" -F "$target/resources.ap_" --extra-packages "$extra" \
        -S "$(dirname "$target")/src/main/res" "${args[@]}"
    # R.java is mostly javadoc: drop the comments to halve the compile time
    find "$out" -name R.java -exec sed -i '/^ *\/\*/,/\*\//d' {} +
    ;;
esac
