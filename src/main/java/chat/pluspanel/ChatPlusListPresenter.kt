package chat.pluspanel

import ui.lifecycle.ActiveState
import ui.lifecycle.ValueHolder
import com.soltarex.chat.datacenter.model.ChatPlusItemData
import rxext.subscribeWithProvider
import storage.KvStore
import widgets.toast.ToastDispatcher
import unnamed.AppHelpers
import unnamed.LifecycleMapper

/**
 * Presenter for the chat plus panel item list. Its lifecycle starts as ACTIVE.
 */
abstract class ChatPlusListPresenter<C> : mh.b_2<ActiveState> {
    var view: PlusPanelView? = null

    init {
        sx.o.empty<Any>()
    }

    // 默认状态为ACTIVE
    private val lifecycleSubject: ry.a_2<ActiveState> =
        ry.a_2<ActiveState>().also { it.d.lazySet(ActiveState.ACTIVE) }

    override fun lifecycle(): sx.o<ActiveState> = lifecycleSubject

    override fun peekLifecycle(): ActiveState = lifecycleSubject.c()

    override fun requestScope(): sx.e = mh.f.a(this)

    override fun correspondingEvents(): mh.a_2<ActiveState> = LifecycleMapper()

    private var visible = false
    var loading = false
    var items: List<ChatPlusItemData> = emptyList()

    val defaultItems: List<ChatPlusItemData> by lazy { emptyList<ChatPlusItemData>() }

    private val cachedPageTag by lazy { getPageTag() }

    fun <T> handleEvent(event: ValueHolder<T>) {
        if (event is PlusPanelEvent) {
            // The loading flag stops a second fetch while one is running.
            if (loading) return
            // defaultItems is empty, so any non-empty list blocks refetching.
            if (items.isNotEmpty() && items != defaultItems) {
                return
            }
            fetchItems()
                .doOnSubscribe { loading = true }
                .map {
                    // loading is reset on both success and error, so a later panel event can fetch
                    // again.
                    loading = false
                    it
                }
                .subscribeWithProvider(this, {
                    items = it
                    view?.updateItems(ArrayList(it))
                }, {
                    loading = false
                })
        } else if (event is PlusItemClickEvent) {
            val itemData = items.firstOrNull {
                it.type == event.item.type
            } ?: return
            // Flags are changed on a copy, so itemData in items stays as it was. This lets the
            // comparison below detect changes and indexOf find the old entry.
            val copiedItem = itemData.copy()
            val page =
                this@ChatPlusListPresenter.view
            val curView = page?.viewContext ?: return
            var handled = false
            // For "click" red-dot items, the new flag is stored as shown per type, then cleared.
            if (copiedItem.showNewFlag && "click" == copiedItem.redDotType) {
                KvStore.default.putBoolean(
                    "plus_view_" + copiedItem.type + "_item_has_showed_new_flag", true
                )
                copiedItem.showNewFlag = false
            }
            // The red dot is cleared only when no new flag remains. A "click" item with both flags
            // loses both on one click.
            if (copiedItem.showRedDot && !copiedItem.showNewFlag) {
                KvStore.default.putBoolean(
                    "plus_view_" + copiedItem.type + "_item_has_showed_red_dot", true
                )
                copiedItem.showRedDot = false
            }
            // Forbidden items stop here with a toast. Flags are already stored, but the list is
            // not updated.
            if (copiedItem.isForbidden) {
                ToastDispatcher.showMessage(copiedItem.toastMsg)
                return
            }
            val presenter = PlusPanelRegistry.listeners[event.item.type]
            // If no listener is registered for the type, the click counts as unhandled.
            handled = presenter?.handleItemClick(copiedItem, curView) ?: false
            if (copiedItem.showNewFlag != itemData.showNewFlag || copiedItem.showRedDot != itemData.showRedDot) {
                val newList = items.toMutableList()
                val index = newList.indexOf(itemData)
                if (index != -1 && index <= newList.size - 1) {
                    newList[index] = copiedItem
                }
                items = newList
                this.view?.updateItems(items.toMutableList())
            }
            // The jump link opens only when no listener handled the click.
            if (!handled) {
                val jumpLink = event.item.jumpLink
                AppHelpers.showWithContext(jumpLink, null, 3)
            }
        }
    }

    abstract fun fetchItems(): sx.o<List<ChatPlusItemData>>

    open fun getPageTag(): String? = null

    fun setVisible(isVisible: Boolean) {
        visible = isVisible
        // Hiding only records the flag.
        if (!isVisible) return
        if (items.isEmpty()) {
            // Show defaults until a fetched list arrives.
            items = defaultItems
            view?.updateItems(defaultItems.toMutableList())
        }
        val newList = items.toMutableList()
        items.withIndex().forEach { (index, it) ->
            val copyItem = it.copy()
            // Each item's listener may drop its red dot whenever the panel becomes visible.
            PlusPanelRegistry.listeners[it.type]?.maybeRemoveRedDot()
            newList[index] = copyItem
        }
        items = newList
    }
}
