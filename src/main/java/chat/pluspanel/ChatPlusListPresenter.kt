/*
 * Abstract presenter that loads a plus-panel item list through the subclass's fetchItems, updates
 * that list when the panel is shown or an item is clicked, and always passes a fresh ArrayList
 * copy of it to the attached PlusPanelView. It acts as its own AutoDispose scope through a
 * BehaviorSubject that starts ACTIVE, and the class never emits any other state. handleEvent
 * fetches only while the list is empty or still equal to defaultItems. On a click it clears
 * new-flag and red-dot markers in KvStore, then gives the item to the listener registered for its
 * type, or opens the item's jump link if no listener handles it.
 */
package chat.pluspanel

import ui.lifecycle.ActiveState
import ui.lifecycle.ValueHolder
import com.soltarex.chat.datacenter.model.ChatPlusItemData
import rx.subscribeAutoDisposeWithError
import storage.KvStore
import widgets.toast.ToastDispatcher
import unnamed.HashStringHelpers
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import com.uber.autodispose.lifecycle.LifecycleScopes
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import unnamed.AppHelpers

abstract class ChatPlusListPresenter<C> : LifecycleScopeProvider<ActiveState> {
    var view: PlusPanelView? = null

    init {
        Observable.empty<Any>()
    }

    // 默认状态为ACTIVE
    private val lifecycleSubject: BehaviorSubject<ActiveState> =
        BehaviorSubject.createDefault(ActiveState.ACTIVE)

    override fun lifecycle(): Observable<ActiveState> = lifecycleSubject

    /**
     * The non-null assertion holds because the subject is created with a default value.
     */
    override fun peekLifecycle(): ActiveState = lifecycleSubject.value!!

    override fun requestScope(): CompletableSource = LifecycleScopes.resolveScopeFromLifecycle(this)

    @Suppress("UNCHECKED_CAST")
    override fun correspondingEvents(): CorrespondingEventsFunction<ActiveState> = HashStringHelpers() as CorrespondingEventsFunction<ActiveState>

    private var visible = false
    /**
     * Set while a fetch is running so that repeated PlusPanelEvents do not start parallel fetches.
     */
    var loading = false
    var items: List<ChatPlusItemData> = emptyList()

    val defaultItems: List<ChatPlusItemData> by lazy { emptyList<ChatPlusItemData>() }

    private val cachedPageTag by lazy { getPageTag() }

    fun <T> handleEvent(event: ValueHolder<T>) {
        if (event is PlusPanelEvent) {
            if (loading) return
            // A list with real content is never reloaded. Because defaultItems is empty and list
            // equality is structural, an empty list also counts as default here.
            if (items.isNotEmpty() && items != defaultItems) {
                return
            }
            // loading is cleared when the first list arrives or on error; on success the list
            // replaces items before the view is updated.
            fetchItems()
                .doOnSubscribe { loading = true }
                .map {
                    loading = false
                    it
                }
                .subscribeAutoDisposeWithError(this, {
                    items = it
                    view?.setData(ArrayList(it))
                }, {
                    loading = false
                })
        } else if (event is PlusItemClickEvent) {
            // Clicks are matched to stored items by type only; a type that is not in the list ends
            // handling.
            val itemData = items.firstOrNull {
                it.type == event.item.type
            } ?: return
            // Flags are changed on a copy so the stored itemData keeps its old values for the
            // change check further down.
            val copiedItem = itemData.copy()
            val page =
                this@ChatPlusListPresenter.view
            val curView = page?.viewContext ?: return
            var handled = false
            // Example: with showNewFlag set and redDotType "click", the new flag is saved and
            // cleared, and a red dot on the same item is then cleared too. With any other
            // redDotType the new flag stays and blocks red-dot clearing.
            if (copiedItem.showNewFlag && "click" == copiedItem.redDotType) {
                KvStore.getDefault().putBoolean2(
                    "plus_view_" + copiedItem.type + "_item_has_showed_new_flag", true
                )
                copiedItem.showNewFlag = false
            }
            if (copiedItem.showRedDot && !copiedItem.showNewFlag) {
                KvStore.getDefault().putBoolean2(
                    "plus_view_" + copiedItem.type + "_item_has_showed_red_dot", true
                )
                copiedItem.showRedDot = false
            }
            // Forbidden items return after the KvStore writes, so the view is not refreshed and no
            // listener is called.
            if (copiedItem.isForbidden) {
                ToastDispatcher.showMessage(copiedItem.toastMsg)
                return
            }
            val presenter = PlusPanelRegistry.listeners[event.item.type]
            // A missing listener counts as not handled and falls through to the jump link.
            handled = presenter?.handleItemClick(copiedItem, curView) ?: false
            if (copiedItem.showNewFlag != itemData.showNewFlag || copiedItem.showRedDot != itemData.showRedDot) {
                val newList = items.toMutableList()
                // indexOf uses equals, so this replaces the first stored item equal to itemData.
                val index = newList.indexOf(itemData)
                if (index != -1 && index <= newList.size - 1) {
                    newList[index] = copiedItem
                }
                items = newList
                this.view?.setData(ArrayList(items))
            }
            if (!handled) {
                val jumpLink = event.item.jumpLink
                AppHelpers.showWithContext(jumpLink, null, 3)
            }
        }
    }

    abstract fun fetchItems(): Observable<List<ChatPlusItemData>>

    open fun getPageTag(): String? = null

    /**
     * Hiding only records the flag. Showing fills in defaultItems when the list is empty, calls
     * onPanelShown on the registered listener for each item's type, and swaps every item for a
     * copy.
     */
    fun setVisible(isVisible: Boolean) {
        visible = isVisible
        if (!isVisible) return
        if (items.isEmpty()) {
            items = defaultItems
            view?.setData(ArrayList(defaultItems))
        }
        val newList = items.toMutableList()
        items.withIndex().forEach { (index, it) ->
            val copyItem = it.copy()
            PlusPanelRegistry.listeners[it.type]?.onPanelShown()
            newList[index] = copyItem
        }
        items = newList
    }
}
