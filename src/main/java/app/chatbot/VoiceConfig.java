/*
 * Carries voice settings read from JSON: lists of scenes, voices and voice names plus a default
 * scene and a default voice. The lists start as the shared empty list and the defaults as null, so
 * the lists can be iterated without checks while the defaults need them. equals compares all five
 * fields, hashCode folds them in a fixed order, and toString prints a multi-line report.
 */
package app.chatbot;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.EmptyList;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.MultiListenerHelper;


public final class VoiceConfig {
    @SerializedName("scenes")
    private List<String> scenes;
    @SerializedName("voices")
    private List<String> voices;
    @SerializedName("default_scene")
    private String defaultScene;
    @SerializedName("default_voice")
    private String defaultVoice;
    @SerializedName("voice_names")
    private List<String> voiceNames;

    public VoiceConfig() {
        // One empty list can back all three list fields because Kotlin's EmptyList is read-only.
        List emptyList = EmptyList.INSTANCE;
        String str = null;
        this.defaultVoice = str;
        this.defaultScene = str;
        this.voiceNames = emptyList;
        this.voices = emptyList;
        this.scenes = emptyList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VoiceConfig)) return false;
        VoiceConfig casted = (VoiceConfig) other;
        return Intrinsics.areEqual(this.defaultVoice, casted.defaultVoice)
                && Intrinsics.areEqual(this.defaultScene, casted.defaultScene)
                && Intrinsics.areEqual(this.voiceNames, casted.voiceNames)
                && Intrinsics.areEqual(this.voices, casted.voices)
                && Intrinsics.areEqual(this.scenes, casted.scenes);
    }

    @Override
    public int hashCode() {
        String voice = this.defaultVoice;
        // A null default contributes 0, so two configs with both defaults null hash alike whenever
        // their lists match.
        int hash = (voice == null ? 0 : voice.hashCode()) * 31;
        String scene = this.defaultScene;
        hash = (hash + (scene != null ? scene.hashCode() : 0)) * 31;
        // The running hash passes through combineListHash once per list with multiplier 31, and
        // the scenes hash is added last with no multiply after it.
        hash = MultiListenerHelper.combineListHash(this.voiceNames, hash, 31);
        hash = MultiListenerHelper.combineListHash(this.voices, hash, 31);
        return this.scenes.hashCode() + hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        StringBuilder terminator = new StringBuilder("defaultVoice: ");
        String name = this.defaultVoice;
        // A missing default prints as the word unknown instead of null.
        if (name == null) {
            name = "unknown";
        }
        sb.append(terminator.append(name).append('\n').toString());
        StringBuilder terminator2 = new StringBuilder("defaultScene: ");
        String scene = this.defaultScene;
        if (scene == null) {
            scene = "unknown";
        }
        sb.append(terminator2.append(scene).append('\n').toString());
        // Each list gets a heading line followed by one "- item" line per entry; an empty list
        // prints only its heading.
        sb.append("\n声音名称列表:\n");
        Iterator iterator = this.voiceNames.iterator();
        while (iterator.hasNext()) {
            String next = (String) iterator.next();
            sb.append("- " + next + "\n");
        }
        sb.append("\nvoices:\n");
        Iterator iterator2 = this.voices.iterator();
        while (iterator2.hasNext()) {
            String next = (String) iterator2.next();
            sb.append("- " + next + "\n");
        }
        sb.append("\nsences:\n");
        Iterator iterator3 = this.scenes.iterator();
        while (iterator3.hasNext()) {
            String next = (String) iterator3.next();
            sb.append("- " + next + "\n");
        }
        return sb.toString();
    }
}
