package app.chat.base;

public enum LoadType {
    END,
    PAGING,
    OTHERS,
    UP;

    /**
     * Built once from values(), so entries keep declaration order.
     */
    private static final mz.a_2 $ENTRIES = new mz.b_2<>(values());

    public static mz.a_2<LoadType> getEntries() {
        return $ENTRIES;
    }
}
