package livephoto3;

import java.util.ArrayList;

/**
 * Device name strings, filled once in the constructor and kept in insertion order. Most are added
 * four at a time through MediaUtils.addItems, and the last two one by one. Entries are not checked
 * for duplicates, and a lookup through the inherited contains method is a linear scan over the
 * whole list. The names are matched exactly as written, so any new entry must use the same
 * spelling and lower case.
 */
public final class SupportedDeviceList extends ArrayList<String> {
    public SupportedDeviceList() {
        media.MediaUtils.addItems(this, "cepheus", "raphael", "raphaelin", "hercules");
        media.MediaUtils.addItems(this, "crux", "tucana", "phoenix", "phoenixin");
        media.MediaUtils.addItems(this, "draco", "qssi", "cmi", "umi");
        media.MediaUtils.addItems(this, "lmi", "lmiin", "lmipro", "lmiinpro");
        media.MediaUtils.addItems(this, "picasso", "picassoin", "monet", "monetin");
        media.MediaUtils.addItems(this, "vangogh", "cas", "apollo", "cezanne");
        media.MediaUtils.addItems(this, "gauguin", "gauguinpro", "gauguininpro", "lime");
        media.MediaUtils.addItems(this, "venus", "cetus", "star", "mars");
        media.MediaUtils.addItems(this, "sweet", "sweetin", "haydn", "alioth");
        media.MediaUtils.addItems(this, "aliothin", "renoir", "thyme", "ares");
        media.MediaUtils.addItems(this, "aresin", "lemon", "pomelo", "chopin");
        media.MediaUtils.addItems(this, "odin", "enuma", "elish", "nabu");
        media.MediaUtils.addItems(this, "argo", "agate", "amber", "lisa");
        media.MediaUtils.addItems(this, "mona", "pissarro", "pissarropro", "pissarroin");
        media.MediaUtils.addItems(this, "pissarroinpro", "zeus", "psyche", "ingres");
        media.MediaUtils.addItems(this, "poussin",  "cupid", "munch", "rubens");
        media.MediaUtils.addItems(this, "matisse", "veux", "peux", "thor");
        media.MediaUtils.addItems(this, "loki", "zizhan", "zijin", "xaga");
        media.MediaUtils.addItems(this, "xagapro", "xagain", "xagaproin", "mayfly");
        media.MediaUtils.addItems(this, "unicorn", "daumier", "plato", "diting");
        media.MediaUtils.addItems(this, "ditingp", "dagu", "ziyi", "nuwa");
        media.MediaUtils.addItems(this, "fuxi", "ruby", "rubypro", "rubyplus");
        media.MediaUtils.addItems(this, "rembrandt", "socrates", "mondrian", "redwood");
        media.MediaUtils.addItems(this, "redwoodin", "marble", "marblein", "ishtar");
        media.MediaUtils.addItems(this, "liuqin", "pipa", "yuechu", "babylon");
        media.MediaUtils.addItems(this, "pearl", "corot", "yudi", "zircon");
        media.MediaUtils.addItems(this, "garnet", "houji", "shennong", "vermeer");
        media.MediaUtils.addItems(this, "manet", "aurora", "sheng", "ruyi");
        media.MediaUtils.addItems(this, "chenfeng", "peridot", "goku", "rothko");

        add("degas");
        add("duchamp");
    }
}
