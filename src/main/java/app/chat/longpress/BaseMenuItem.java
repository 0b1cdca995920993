/*
 * Long-press menu item base that answers every descriptive accessor from the MenuData it is built
 * with, leaving isAvailable and onClick to subclasses.
 */
package app.chat.longpress;

public abstract class BaseMenuItem implements MenuItem {

    public final MenuData menuData;

    public BaseMenuItem(MenuData menuData) {
        this.menuData = menuData;
    }

    @Override
    public final int key(){
        return menuData.key;
    }

    /**
     * Defaults to false, so an item joins the area-matched set in MessageLongPressMenu only if a
     * subclass overrides this.
     */
    @Override
    public boolean supportsLongClickArea(int longClickArea){
        return false;
    }

    @Override
    public final int priority(){
        return menuData.priority;
    }

    @Override
    public final boolean isSubMenu(){
        return menuData.isSubMenu;
    }

    @Override
    public final String name(){
        return menuData.name;
    }

    @Override
    public final int getDrawableId(){
        return menuData.drawableId;
    }

    @Override
    public final boolean isLongClickAreaMenu(){
        return menuData.isLongClickAreaMenu;
    }

    @Override
    public void onPrepared() {
    }
}
