/*
 * Builds a fixed handler list with ShareInfoParser first and GroupCodeParser second, so list order
 * follows insertion order.
 */
package app.codeparse;

import java.util.ArrayList;

public final class ChatHandlerRegistry {
    public final ArrayList handlers;

    public ChatHandlerRegistry() {
        ArrayList list = new ArrayList();
        list.add(new ShareInfoParser());
        list.add(new GroupCodeParser());
        this.handlers = list;
    }
}
