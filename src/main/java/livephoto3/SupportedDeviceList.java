package livephoto3;

import java.util.ArrayList;

/**
 * Device name strings, filled once in the constructor and kept in insertion order. Most are added
 * four at a time through Collections.addAll, and the last two one by one. Entries are not checked
 * for duplicates, and a lookup through the inherited contains method is a linear scan over the
 * whole list. The names are matched exactly as written, so any new entry must use the same
 * spelling and lower case.
 */
public final class SupportedDeviceList extends ArrayList<String> {
    public SupportedDeviceList() {
        java.util.Collections.addAll(this, "cepheus", "raphael", "raphaelin", "hercules");
        java.util.Collections.addAll(this, "crux", "tucana", "phoenix", "phoenixin");
        java.util.Collections.addAll(this, "draco", "qssi", "cmi", "umi");
        java.util.Collections.addAll(this, "lmi", "lmiin", "lmipro", "lmiinpro");
        java.util.Collections.addAll(this, "picasso", "picassoin", "monet", "monetin");
        java.util.Collections.addAll(this, "vangogh", "cas", "apollo", "cezanne");
        java.util.Collections.addAll(this, "gauguin", "gauguinpro", "gauguininpro", "lime");
        java.util.Collections.addAll(this, "venus", "cetus", "star", "mars");
        java.util.Collections.addAll(this, "sweet", "sweetin", "haydn", "alioth");
        java.util.Collections.addAll(this, "aliothin", "renoir", "thyme", "ares");
        java.util.Collections.addAll(this, "aresin", "lemon", "pomelo", "chopin");
        java.util.Collections.addAll(this, "odin", "enuma", "elish", "nabu");
        java.util.Collections.addAll(this, "argo", "agate", "amber", "lisa");
        java.util.Collections.addAll(this, "mona", "pissarro", "pissarropro", "pissarroin");
        java.util.Collections.addAll(this, "pissarroinpro", "zeus", "psyche", "ingres");
        java.util.Collections.addAll(this, "poussin",  "cupid", "munch", "rubens");
        java.util.Collections.addAll(this, "matisse", "veux", "peux", "thor");
        java.util.Collections.addAll(this, "loki", "zizhan", "zijin", "xaga");
        java.util.Collections.addAll(this, "xagapro", "xagain", "xagaproin", "mayfly");
        java.util.Collections.addAll(this, "unicorn", "daumier", "plato", "diting");
        java.util.Collections.addAll(this, "ditingp", "dagu", "ziyi", "nuwa");
        java.util.Collections.addAll(this, "fuxi", "ruby", "rubypro", "rubyplus");
        java.util.Collections.addAll(this, "rembrandt", "socrates", "mondrian", "redwood");
        java.util.Collections.addAll(this, "redwoodin", "marble", "marblein", "ishtar");
        java.util.Collections.addAll(this, "liuqin", "pipa", "yuechu", "babylon");
        java.util.Collections.addAll(this, "pearl", "corot", "yudi", "zircon");
        java.util.Collections.addAll(this, "garnet", "houji", "shennong", "vermeer");
        java.util.Collections.addAll(this, "manet", "aurora", "sheng", "ruyi");
        java.util.Collections.addAll(this, "chenfeng", "peridot", "goku", "rothko");

        add("degas");
        add("duchamp");
    }
}
