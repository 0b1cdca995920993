/*
 * Runs the screen where a user writes a campus post: text, picked images, a category, one nearby
 * place (POI) and category-specific components such as group, people, fee and time. onCreate wires
 * the views, seeds the POI chips from a cache or a location request, and observes the view model.
 * The infoData and componentsData LiveData drive the component rows, and initFromIntentOrDraft
 * then restores either a bare category or a JSON draft. The state is shared across methods:
 * imageAdapter.images, viewModel.poi, viewModel.hasPendingInfo, categoryId and extraComponents,
 * and updateSubmitButton re-reads them after each change. Publishing builds a SendPostRequest,
 * uploads it and reports the result through the toast and the tracker. Backing out with content
 * offers to store the same request as a per-user draft.
 */
package com.soltarex.post.activity

import app.account.AccountUtils
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.animation.BounceAnimator
import deeplink.router.DeepLinkNavigator
import eventbus.RxBus
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.soltarex.album.api.data.CaptureConfig
import com.soltarex.album.api.data.Item
import com.soltarex.album.api.data.MaterialSelectPageCfg
import com.soltarex.album.select.core.MaterialSelectActivity
import com.soltarex.entitys.ImageModel
import com.soltarex.entitys.Location
import com.soltarex.entitys.Poi
import com.soltarex.entitys.PoiOnMap
import com.soltarex.entitys.PoiSearchResult
import com.soltarex.entitys.PostModel
import com.soltarex.entitys.chat.GroupInfo
import com.soltarex.entitys.chat.UserGroupStatus
import com.soltarex.entitys.post.ComponentKey
import com.soltarex.entitys.post.InfoModel
import com.soltarex.entitys.post.SendPostRequest
import com.soltarex.post.R
import com.soltarex.post.adapter.PostImageAdapter
import com.soltarex.post.databinding.ActivityCampusPostBinding
import com.soltarex.post.model.CampusPostEntranceMainModel
import com.soltarex.post.viewmodel.CampusPostViewModel
import com.soltarex.post.widget.CustomPostToastView
import com.lorvodex.android.apm_core.TrackerProvider
import com.lorvodex.android.apm_core.TrackerEventDetail
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.DeviceUtils
import com.lorvodex.widgets.XYImageView
import app.campus.CampusConfigUtils
import app.campus.post.ComponentActionHandler
import app.campus.post.ComponentsRenderer
import app.campus.post.LocationCallbackImpl
import app.chat.display.GsonHolder
import app.campus.picker.CampusPostExitEditDialog
import app.chat.group.GroupChatApi
import app.widget.ShapeStyle
import app.widget.ShapeType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.location2.LocationService
import app.location2.LocationServiceHolder
import locationevent.PoiSelectEvent
import app.log.AppLogger
import app.permission.PermissionUtils
import postevent.DraftSavedEvent
import app.poi2.PoiHost
import app.poi2.PostPoiState
import app.postui.ComponentLayoutState
import app.postui.ComponentViewManager
import red.data.platform.tracker_lite.TrackLite
import storage.KvStore
import theme.ColorResolver
import tracker.TrackEvent
import tracker.TrackerFactory
import com.soltarex.entitys.chat.MyCreateGroupsData
import campus.upload.CampusPostSessionUploader
import campus.upload.PostUploadResult
import uiutil.ViewUtils
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.first
import java.util.ServiceLoader
import java.util.UUID
import kotlin.math.max

/**
 * CampusPost activity - handles post editing with category, images, and components.
 */
open class CampusPostActivity : AppCompatActivity() {

    companion object {
        /**
         * Sets the colours of one POI chip. A selected chip gets the selected text and card
         * colours, and any other chip gets the unselected pair. Colours are resolved again on
         * every call. showPoiList uses this when it builds the chips and again when one is tapped.
         */
        @JvmStatic
        fun styleLocationItem(tv: TextView, card: CardView, selected: Boolean) {
            val unselectedTextColor = ColorResolver.getColor(R.color.location_text_unselected_color)
            val selectedTextColor = ColorResolver.getColor(R.color.location_text_selected_color)
            val unselectedCardColor = ColorResolver.getColor(R.color.card_half_gray)
            val selectedCardColor = ColorResolver.getColor(R.color.card_half_select_gray)

            if (selected) {
                tv.setTextColor(selectedTextColor)
                card.setCardBackgroundColor(selectedCardColor)
            } else {
                tv.setTextColor(unselectedTextColor)
                card.setCardBackgroundColor(unselectedCardColor)
            }
        }
    }

    /**
     * Tag used for the AppLogger calls in this class.
     */
    val TAG = "CampusPostActivity"

    /**
     * Inflated on first access. onCreate touches it in setContentView, so every later use shares
     * that same view tree.
     */
    val binding: ActivityCampusPostBinding by lazy {
        ActivityCampusPostBinding.inflate(layoutInflater)
    }
    /**
     * Holds the RxBus PoiSelectEvent subscription until onDestroy disposes it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Built directly with its constructor, so each activity instance gets its own view model and
     * the state in it lasts only as long as this activity object.
     */
    val viewModel: CampusPostViewModel by lazy { CampusPostViewModel() }

    // 草稿（JSON）
    private val draftJson: String by lazy {
        // Read once. It is an empty string when the intent has no "draft_cache" extra, and both
        // initFromIntentOrDraft and isDraftEmpty branch on that.
        intent.getStringExtra("draft_cache") ?: ""
    }

    /**
     * Its images list is the one store of picked items. The submit state, saveDraft,
     * startPublishing and openMaterialSelect all read it.
     */
    val imageAdapter =
        PostImageAdapter()

    /**
     * Lazy holder, so onDestroy can check isInitialized and cancel an animator without creating
     * one first.
     */
    val loadingAnimatorHolder = lazy { BounceAnimator() }

    /**
     * Filled only from a draft, with just its "activity" and "activityGroupId" entries.
     * startPublishing copies them back into the request's components.
     */
    private var extraComponents: HashMap<String, String> = HashMap()

    /**
     * Stays 0 until the intent, a draft or onCategorySelected sets it. startPublishing also saves
     * it under "key_latest_category".
     */
    protected var categoryId = 0

    /**
     * View id of the selected POI chip. showPoiList gives every chip a fresh View.generateViewId()
     * on each rebuild, so after a rebuild a chip is usually re-selected by the name match instead.
     */
    @JvmField var selectedViewId: Int? = null
    /**
     * Guards the submit button against a second publish. startPublishing sets it and
     * dismissToastAfterDelay clears it.
     */
    protected var isPublishing = false
    /**
     * Start of the current publish. The tracked duration and the one-second minimum in
     * dismissToastAfterDelay are both measured from it.
     */
    protected var publishStartTime = 0L

    /**
     * Both handlers are created only when needed, and onDestroy removes their pending callbacks.
     */
    private var toastHandler: Handler? = null
    private var publishTimeoutHandler: Handler? = null

    /**
     * Assigned in onCreate before the global layout listener that calls it is added. onDestroy
     * resets its fields.
     */
    private lateinit var keyboardHelper: ComponentLayoutState
    /**
     * Assigned in onCreate. updateComponentVisibility and updateComponentValue need onCreate to
     * have run first.
     */
    lateinit var componentManager: ComponentViewManager

    /**
     * Registered as a field initializer, so the registration happens before the activity reaches
     * STARTED, as the Activity Result API requires.
     */
    private val materialSelectLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // A cancel, or a result without the list, leaves the current images alone. A valid
                // list replaces them entirely, because the picker was handed the current
                // selection.
                val items = result.data?.getParcelableArrayListExtra<Item>("album_select_result")
                if (items != null) {
                    showImages(items)
                }
            }
        }

    /**
     * Steps run in order: bar colours, content view, POI seeding, observers, listeners, keyboard
     * tracking, avatar, component manager and image list. initFromIntentOrDraft comes last, so the
     * observers and componentManager already exist when draft data arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The navigation bar and status bar share one background colour, with light-mode status
        // icons.
        window?.navigationBarColor = ColorResolver.getColor(
            com.example.reds_color.R.color.reds_Bg0
        )
        val statusBarColor = ColorResolver.getColor(
            com.example.reds_color.R.color.reds_Bg0
        )
        ColorResolver.setStatusBarColor(this, statusBarColor)
        ColorResolver.setStatusBarLightMode(this)

        setContentView(binding.root)

        // With an empty cache, a one-shot first() here and the collector below can both call
        // showPoiList. showPoiList clears its layout first, so a repeat call redraws the chips
        // instead of adding more.
        val onPoiLoaded: (List<PoiSearchResult>) -> Unit = { showPoiList(it) }
        val cachedPoiList: List<PoiSearchResult> = if (viewModel.poiRepository.getCachedResults().isEmpty()) {
            viewModel.viewModelScope.launch {
                onPoiLoaded(viewModel.poiRepository.results.first())
            }
            emptyList()
        } else {
            viewModel.poiRepository.getCachedResults()
        }
        // A location request is made only when nothing is cached. On Android S and later both fine
        // and coarse location must be granted, and on older versions fine location alone is
        // enough.
        if (cachedPoiList.isEmpty()) {
            val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PermissionUtils.hasPermission(this, "android.permission.ACCESS_FINE_LOCATION") &&
                    PermissionUtils.hasPermission(this, "android.permission.ACCESS_COARSE_LOCATION")
            } else {
                PermissionUtils.hasPermission(this, "android.permission.ACCESS_FINE_LOCATION")
            }
            if (granted && DeviceUtils.isLocationEnabled(this)) {
                val app = application
                // One LocationServiceHolder is created with the application and then reused.
                if (LocationServiceHolder.instance == null) {
                    LocationServiceHolder.instance = LocationServiceHolder(app)
                }
                // The fix (or its failure, as 0.0, 0.0) goes to the POI search.
                LocationService.LocationServiceDefaults.request(LocationServiceHolder.instance, 0L, LocationCallbackImpl(this), 2)
            } else {
                // Without the permission, or with device location switched off, recommendations
                // are asked for at 0.0, 0.0. They arrive through the results flow collected below.
                viewModel.viewModelScope.launch {
                    viewModel.poiRepository.fetchRecommendLocation(0.0, 0.0)
                }
            }
        } else {
            showPoiList(cachedPoiList)
        }

        // Every new InfoModel goes through ComponentActionHandler with 0, then the submit
        // background is refreshed.
        viewModel.infoData.observe(this) {
            ComponentActionHandler(this, 0).invoke(it)
            updateSubmitButton()
        }
        // The collector lives until the activity is destroyed, so every later POI result redraws
        // the chips.
        lifecycleScope.launch {
            viewModel.poiRepository.results.collect { showPoiList(it) }
        }
        // Renders the component set of the current category. initDefaultComponents reads
        // componentsData.value to decide which draft keys it keeps.
        viewModel.componentsData.observe(this) { components ->
            ComponentsRenderer(this, 0).invoke(components)
        }

        // 监听 PoiSelectEvent
        val subscription = RxBus.observe(PoiSelectEvent::class.java)
            .subscribe({ event -> onPoiSelected(event.poi) }, { })
        // Errors on this stream are ignored by the empty handler. Each event received routes its
        // POI into onPoiSelected.
        disposables.add(subscription)

        // 标题栏事件监听
        binding.contentEt.onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
            updateSubmitButton()
        }
        // Only afterTextChanged acts, so every edit re-evaluates the submit background.
        binding.contentEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })
        // updateSubmitButton only swaps the background, so this handler is the only gate on
        // publishing, and it checks nothing but isPublishing.
        binding.submitBtn.setOnClickListener {
            if (!isPublishing) {
                startPublishing()
            }
        }
        // Goes through onBackPressed so that the exit-dialog check also applies to the close
        // button.
        binding.closeBtn.setOnClickListener { onBackPressed() }
        // Tapping the top row moves focus to the editor.
        binding.root.findViewById<ViewGroup>(R.id.top_row).setOnClickListener {
            binding.contentEt.requestFocus()
        }

        binding.albumBtn.setOnClickListener { openMaterialSelect() }
        // Clears the editor's focus and hides the soft keyboard using the editor's window token.
        binding.hideKeyboardBtn.setOnClickListener {
            binding.contentEt.clearFocus()
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(binding.contentEt.windowToken, 0)
        }

        // Tracks these five layouts. The listener below forwards every layout pass of the window
        // to it.
        keyboardHelper = ComponentLayoutState(
            this,
            listOf(
                binding.contentLayout,
                binding.imageLayout,
                binding.headerLayout,
                binding.moreComponentLayout,
                binding.componentBtnContainer
            ),
        )
        // This listener is never removed. onDestroy sets keyboardHelper.isListening to false
        // instead.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener {
            keyboardHelper.onGlobalLayout()
        }

        // With no user info the avatar URL is an empty string.
        val userInfo = AccountUtils.getUserInfo()
        val avatar = userInfo?.info?.avatar ?: ""
        // All ShapeStyle defaults (mask) but the circle shape.
        XYImageView.applyImageInfo(
            binding.avatarIv,
            ShapeStyle(avatar, 0, 0, ShapeType.CIRCLE, 0, 0, 0, 0f, null, 950)
        )

        // 初始化组件管理器
        binding.componentLayout.removeAllViews()
        binding.moreComponentLayout.removeAllViews()
        binding.componentBtnContainer.componentsContainer?.removeAllViews()
        // The three containers were just emptied, so the manager starts with no leftover rows or
        // buttons.
        componentManager = ComponentViewManager(
            this,
            binding.componentLayout,
            binding.moreComponentLayout,
            binding.componentBtnContainer
        )
        // Tapping a component button shows its row and hides the button, through
        // updateComponentVisibility.
        componentManager.buttonContainer.onComponentBtnClickListener = { key, _ ->
            updateComponentVisibility(key, View.VISIBLE)
        }
        // Tapping a component row runs ComponentActionHandler with 1 and then refreshes the submit
        // background.
        componentManager.onComponentClick = { ComponentActionHandler(this, 1).invoke(it); updateSubmitButton() }

        // 配置图片 RecyclerView
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.imageRv.layoutManager = layoutManager
        // Adds an 8 dp right gap after every image except the last. With 3 items, positions 0 and
        // 1 get the gap and position 2 does not. With no adapter the limit is -1, so no item gets
        // a gap.
        binding.imageRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val space = (8 * resources.displayMetrics.density).toInt()
            override fun getItemOffsets(
                rect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                if (position != RecyclerView.NO_POSITION &&
                    position < (parent.adapter?.itemCount ?: 0) - 1
                ) {
                    rect.right = space
                }
            }
        })
        // Tapping an image or the add cell reopens the picker. A removal or an empty-state change
        // refreshes the submit background.
        binding.imageRv.adapter = imageAdapter
        imageAdapter.onItemClickListener = { _, _ -> openMaterialSelect() }
        imageAdapter.onItemRemoveListener = { updateSubmitButton() }
        imageAdapter.onAddClickListener = { openMaterialSelect() }
        imageAdapter.onEmptyChangedListener = { updateSubmitButton() }

        // 加载初始数据
        initFromIntentOrDraft()
    }

    /**
     * Tears down everything that could fire after the activity is gone: the toast, the keyboard
     * tracking state, the Rx subscription, pending timeout and toast callbacks, and the loading
     * animator.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.postToastView.dismiss()
        binding.postToastView.clearAnimation()
        keyboardHelper.isListening = false
        keyboardHelper.viewStates.clear()
        keyboardHelper.pendingCount = 0
        keyboardHelper.isKeyboardShown = false
        disposables.dispose()
        toastHandler?.removeCallbacksAndMessages(null)
        toastHandler = null
        publishTimeoutHandler?.removeCallbacksAndMessages(null)
        publishTimeoutHandler = null
        // isInitialized avoids creating a BounceAnimator only to cancel it.
        if (loadingAnimatorHolder.isInitialized()) {
            val holder = loadingAnimatorHolder.value
            holder.animatorSet?.cancel()
            holder.animatorSet = null
        }
        AppLogger.info(TAG, "onDestroy")
    }

    // 返回键
    override fun onBackPressed() {
        // 检查是否有编辑内容
        val hasContent = binding.contentEt.text.toString().trim().isNotEmpty()
        // The content check trims the text, so an editor holding only spaces counts as empty here.
        val infoModel = viewModel.infoData.value

        val componentMap = infoModel?.toComponentMap() ?: HashMap()
        val hasComponents = componentMap.isNotEmpty()
        val hasPoi = viewModel.poi.name.isNotEmpty()
        val hasImages = imageAdapter.images.isNotEmpty()

        // The dialog appears when there is text, any component, a POI name or an image, but never
        // in CampusEditPostActivity. Otherwise the default back action runs.
        if ((hasContent || hasComponents || hasPoi || hasImages) && this !is CampusEditPostActivity) {
            showExitDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * final, so subclasses cannot change it. Each resume sends one impression event with pointId
     * 85384 and an empty params map.
     */
    final override fun onResume() {
        super.onResume()

        val tracker = TrackerFactory.getTracker()
        val params = HashMap<String, Any>()
        val impressionAction = TrackLite.TrackAction.IMPRESSION
        // Calls on the shared tracker are serialised by locking it.
        synchronized(tracker) {
            val nativeSource = TrackEvent.TrackSource.NATIVE
            tracker.track(
                TrackEvent().apply {
                    source = nativeSource
                    pointId = 85384
                    pageName = "post_edit"
                    elementName = "post_post_page"
                    action = impressionAction
                    this.params = params
                }
            )
        }
    }

    /**
     * final. Each start moves focus to the editor.
     */
    @SuppressLint("WrongConstant")
    final override fun onStart() {
        super.onStart()
        binding.contentEt.requestFocus()
        // Refreshes the submit background 300 ms later, after the view has settled.
        binding.contentEt.postDelayed({
            updateSubmitButton()
        }, 300)
    }

    /**
     * open, so subclasses can replace it.
     */
    open fun showExitDialog() {
        val dialog = CampusPostExitEditDialog(
            this,
            {
                // The first callback saves a draft and then finishes. Because finish() is in
                // finally, the screen closes even when saveDraft throws, and the failure is only
                // logged.
                lifecycleScope.launch {
                    try {
                        saveDraft()
                    } catch (e: Exception) {
                        AppLogger.warn(TAG, "保存草稿失败: " + e.message)
                    } finally {
                        finish()
                    }
                }
            },
            {
                finish()
            }
        )
        // The body text is an empty string. Only the title and the two button labels are set.
        dialog.updateContent(
            getString(R.string.whether_save_content_of_edit),
            "",
            getString(R.string.not_retain),
            getString(R.string.retain)
        )
        dialog.show()
    }

    /**
     * Stores the post as it stands as JSON under "post_draft_" plus the user id, replacing any
     * earlier draft, then posts DraftSavedEvent. Unlike startPublishing it does not merge
     * extraComponents.
     */
    suspend fun saveDraft() {
        val poi = viewModel.poi
        val items = imageAdapter.images
        val imageModels = withContext(Dispatchers.IO) {
            items.map { item ->
                val contentUri = item.file.contentUri
                val url = if (contentUri.isEmpty()) "file://" + item.path else contentUri
                // Type 1 is a live photo, 2 a GIF and 0 anything else. The live-photo check comes
                // first, so an item flagged as both gets 1.
                ImageModel(
                    type = if (item.livePhoto) 1 else if (item.gif) 2 else 0,
                    url = url,
                    width = item.width,
                    height = item.height
                )
            }
        }
        val content = binding.contentEt.text.toString().trim()
        val components = viewModel.infoData.value?.toComponentMap() ?: HashMap()
        // The request carries 2 when there are images and 1 when there are none, the same values
        // startPublishing sends.
        val request = SendPostRequest(
            categoryId,
            content,
            imageModels,
            "",
            poi,
            components,
            if (imageModels.isNotEmpty()) 2 else 1,
            0
        )
        // Each user has one draft slot, and onPublishSuccess removes it.
        KvStore.getDefault().putString2("post_draft_" + AccountUtils.getUserId(), GsonHolder.getGson().toJson(request))
        RxBus.post(DraftSavedEvent())
    }

    /**
     * 从页面传递进来的数据进行初始化
     * 1.存在草稿
     * 2.不存在草稿
     */
    open fun initFromIntentOrDraft() {
        // Without a draft, the category comes from "category_id", defaulting to 0. Lookup tries
        // createCategoryById first, then getCategoryById, and the header falls back to "新鲜事" with
        // no icon.
        if (draftJson.isEmpty()) {

            categoryId = intent.getIntExtra("category_id", 0)

            viewModel.category = CampusConfigUtils.createCategoryById[categoryId]
                ?: CampusConfigUtils.getCategoryById(categoryId)
            viewModel.loadComponents(categoryId)

            setCategoryHeader(
                viewModel.category?.name ?: "新鲜事",
                viewModel.category?.icon ?: ""
            )

            return
        }

        val json = draftJson
        // A blank string or malformed JSON gives null, and the error is logged together with the
        // whole JSON string.
        val draftRequest: SendPostRequest? = if (!json.isBlank()) {
            try {
                val type = object : TypeToken<SendPostRequest>() {}.type
                GsonHolder.getGson().fromJson<SendPostRequest>(json, type)
            } catch (e: JsonSyntaxException) {
                AppLogger.error("JsonExt", "fromJson failed - Invalid JSON syntax: $json", e)
                null
            } catch (e: Exception) {
                AppLogger.error("JsonExt", "fromJson failed - ${e.message}: $json", e)
                null
            }
        } else {
            null
        }
        // If the draft fails to parse, nothing is restored: categoryId stays 0 and no header or
        // components are loaded.
        draftRequest ?: return

        categoryId = draftRequest.category
        viewModel.category = CampusConfigUtils.createCategoryById[categoryId]
            ?: CampusConfigUtils.getCategoryById(categoryId)
        viewModel.loadComponents(categoryId)


        // Only these two keys survive as extras. All other draft components go through
        // initDefaultComponents.
        extraComponents = HashMap(draftRequest.components.filter { (key, _) ->
            key == "activity" || key == "activityGroupId"
        })

        // 初始化分类
        setCategoryHeader(
            viewModel.category?.name ?: "新鲜事",
            viewModel.category?.icon ?: ""
        )
        // 文案
        setContentText(draftRequest.content)
        // 图片
        draftRequest.images?.let {
            if (it.isNotEmpty()) {
                // Each ImageModel is turned into an Item on the IO dispatcher, then shown on the
                // main thread.
                lifecycleScope.launch {
                    val items = withContext(Dispatchers.IO) {
                        it.map { image -> Item.fromImageModel(image) }
                    }
                    showImages(items)
                }
            }
        }
        // 位置
        setPoi(draftRequest.poi)
        // 组件
        lifecycleScope.launch {
            // initDefaultComponents filters against componentsData.value as it stands at this
            // moment. If loadComponents has not delivered yet, every draft key is dropped.
            initDefaultComponents(HashMap(draftRequest.components))
        }
    }

    /**
     * The POI is stored whether or not it has a name. Only a non-empty name sets hasPendingInfo,
     * which is half of the submit-ready condition.
     */
    fun onPoiSelected(poi: Poi) {
        val campusPostTitle = findViewById<TextView>(R.id.campus_post_title)
        val locationTv = findViewById<TextView>(R.id.location_tv)
        if (poi.name.isNotEmpty()) {
            // The title shows the name with dragDistance appended directly after it, and the
            // location hint is cleared.
            campusPostTitle.setText(poi.name + poi.dragDistance)
            locationTv.setText("")
            viewModel.hasPendingInfo = true
        } else {
            viewModel.hasPendingInfo = false
        }
        viewModel.poi = poi
        updateSubmitButton()
    }

    /**
     * final. A touch-down outside the focused EditText clears its focus and hides the keyboard,
     * and the event is still dispatched as usual.
     */
    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val currentFocus = getCurrentFocus()
            if (currentFocus is EditText) {
                val outRect = Rect()
                currentFocus.getGlobalVisibleRect(outRect)
                // rawX and rawY are screen coordinates, which matches the global visible rect.
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    currentFocus.clearFocus()
                    val inputMethodManager =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(
                        currentFocus.windowToken,
                        0
                    )
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Shows the four image views and never hides them again.
     */
    fun showImages(list: List<Item>) {
        binding.imageRv.setVisibility(View.VISIBLE)
        binding.imageTipTv.setVisibility(
            View.VISIBLE
        )
        binding.imageDivider.setVisibility(
            View.VISIBLE
        )
        binding.imageTitleTv.setVisibility(
            View.VISIBLE
        )
        // Replaces the adapter's list in place, then signals a full change and the empty state so
        // the empty listener runs.
        val adatList = imageAdapter.images
        adatList.clear()
        adatList.addAll(list)
        imageAdapter.notifyDataSetChanged()
        imageAdapter.notifyEmptyState()
        updateSubmitButton()
    }

    /**
     * Keeps only the draft components that the current category offers. For example, a key absent
     * from componentsData is dropped, while "group_id" is kept only if GROUP is offered.
     */
    fun initDefaultComponents(map: HashMap<String, String>?) {
        if (map.isNullOrEmpty()) return
        val components = viewModel.componentsData.value
        val set = components?.map { it.key }?.toSet() ?: emptySet()

        val filtered = LinkedHashMap<String, String>()

        // The filtered copy is a LinkedHashMap, so it keeps the input map's iteration order.
        for ((key, value) in map) {
            val allow = if (key == "group_id") {
                set.contains(ComponentKey.GROUP.value)
            } else {
                set.contains(key)
            }
            if (allow) {
                filtered[key] = value
            }
        }

        // Nothing is shown or written when no key survives the filter.
        if (filtered.isEmpty()) return
        lifecycleScope.launch {
            val model = convertComponentsToInfoModel(HashMap(filtered))
            // Each field that holds a value gets its row shown. Converting the map may ask for the
            // group over the network first.
            if (model.getGroupInfo() != null) {
                updateComponentVisibility(ComponentKey.GROUP, View.VISIBLE)
            }

            if (model.getTime().isNotEmpty()) {
                updateComponentVisibility(ComponentKey.TIME, View.VISIBLE)
            }

            if (model.getPeopleNumber().isNotEmpty()) {
                updateComponentVisibility(ComponentKey.PEOPLE, View.VISIBLE)
            }

            if (model.getCost().isNotEmpty()) {
                updateComponentVisibility(ComponentKey.FEE, View.VISIBLE)
            }

            // The rebuilt model replaces whatever viewModel.infoLiveData held before.
            viewModel.infoLiveData.value = model

            updateSubmitButton()
        }
    }

    /**
     * 设置文案
     */
    fun setContentText(text: String?) {
        // Null or empty text leaves the editor untouched. Otherwise the cursor is placed at the
        // end, and the submit background is refreshed in both cases.
        val safeText = text.takeIf { !it.isNullOrEmpty() }
        if (safeText != null) {
            binding.contentEt.setText(safeText)
            binding.contentEt.setSelection(safeText.length)
        }
        updateSubmitButton()
    }

    /**
     * 设置位置
     */
    fun setPoi(poi: Poi?) {
        // A POI with neither an id nor a name is ignored.
        val safePoi = poi
            ?.takeIf { it.id.isNotEmpty() || it.name.isNotEmpty() }

        if (safePoi != null) {
            onPoiSelected(safePoi)
            // 延迟一帧，确保 View 已创建
            binding.root.post {
                // Both calls write the same values, so running onPoiSelected twice leaves the same
                // end state.
                onPoiSelected(safePoi)
            }
        }
    }

    /**
     * Sets the category name and loads the icon into categoryIconIv with ShapeType.DEFAULT.
     */
    fun setCategoryHeader(title: String, iconUrl: String) {

        binding.categoryNameTv.text = title

        XYImageView.applyImageInfo(
            binding.categoryIconIv, ShapeStyle(iconUrl, 0, 0, ShapeType.DEFAULT, 0, 0, 0, 0f, null, 958)
        )
    }

    /**
     * Hands the picker a copy of the current images, so the selection it returns can replace the
     * list as a whole.
     */
    fun openMaterialSelect() {
        val bundle = Bundle()
        val arrayList = ArrayList<Item>()
        arrayList.addAll(imageAdapter.images)

        val pageCfg = MaterialSelectPageCfg(
            "default",
            null,
            arrayList,
            9,
            1,
            "photo",
            0,
            null,
            "album",
            "album",
            "",
            bundle,
            null,
            CaptureConfig(true),
            null,
            "all",
            null,
            false,
            null,
            null
        )
        val intent = Intent(this, MaterialSelectActivity::class.java)
        intent.putExtra("page_config", pageCfg)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Read permission on the passed URIs goes with the intent. The result arrives in
        // materialSelectLauncher.
        materialSelectLauncher.launch(intent)
    }


    // ───────────────────────────────
    // 组件事件处理
    // ───────────────────────────────

    fun applyComponentsFromKeys(list: List<String>, model: InfoModel) {
        // Builds a new InfoModel holding only the fields named in list, each copied from model.
        // For example, a list with only the PEOPLE key yields a model with just peopleNumber set,
        // and the GROUP row is left as it was.
        var currentModel = InfoModel()
        for (key in list) {

            // Unknown key strings become UNKNOWN and are skipped. A repeated key just copies its
            // field again.
            when (ComponentKey.entries.find { it.value == key } ?: ComponentKey.UNKNOWN) {

                ComponentKey.GROUP -> {
                    currentModel = currentModel.copy(groupInfo = model.getGroupInfo())
                    if (model.getGroupInfo() != null) {
                        updateComponentVisibility(ComponentKey.GROUP, View.VISIBLE)
                    } else {
                        updateComponentVisibility(ComponentKey.GROUP, View.GONE)
                    }
                }

                ComponentKey.PEOPLE -> {
                    // The copied value is the integer form, while the visibility test below uses
                    // the string form.
                    currentModel = currentModel.copy(peopleNumber = model.getPeopleNumberInt())
                    if (model.getPeopleNumber().isNotEmpty()) {
                        updateComponentVisibility(ComponentKey.PEOPLE, View.VISIBLE)
                    } else {
                        updateComponentVisibility(ComponentKey.PEOPLE, View.GONE)
                    }
                }

                ComponentKey.FEE -> {
                    currentModel = currentModel.copy(cost = model.getCost())
                    if (model.getCost().isNotEmpty()) {
                        updateComponentVisibility(ComponentKey.FEE, View.VISIBLE)
                    } else {
                        updateComponentVisibility(ComponentKey.FEE, View.GONE)
                    }
                }

                ComponentKey.TIME -> {
                    currentModel = currentModel.copy(time = model.getTime())
                    if (model.getTime().isNotEmpty()) {
                        updateComponentVisibility(ComponentKey.TIME, View.VISIBLE)
                    } else {
                        updateComponentVisibility(ComponentKey.TIME, View.GONE)
                    }
                }

                else -> {

                }
            }

        }
        // Replaces the LiveData value even when no key in list was recognised, in which case it is
        // an empty InfoModel.
        viewModel.infoLiveData.value = currentModel
    }

    /**
     * Returns null for a null or empty id without loading anything. Otherwise it works on the IO
     * dispatcher using the first GroupChatApi that ServiceLoader finds.
     */
    suspend fun requestByGroupId(groupId: String?): GroupInfo? {
        if (groupId.isNullOrEmpty()) return null

        return withContext(Dispatchers.IO) {
            val api = ServiceLoader.load(GroupChatApi::class.java).firstOrNull()
            // The user's own groups (GroupChatApi.createGroup answers MyCreateGroupsData).
            val response = api?.createGroup()

            // No implementation, no response or an unsuccessful response all give null.
            if (response == null || !response.success) return@withContext null

            val data = response.data
            val groupInfo: GroupInfo? = data?.groupInfoList?.find { it.groupId == groupId }
            // A matching group counts only if it has at least one member and its status is neither
            // GroupRejected nor Unknown.
            if (groupInfo != null && groupInfo.groupUserNum > 0 && groupInfo.groupStatus != UserGroupStatus.GroupRejected.value && groupInfo.groupStatus != UserGroupStatus.Unknown.value) {
                groupInfo
            } else {
                null
            }
        }
    }

    /**
     * VISIBLE shows the row and hides its button. Any other value hides the row and shows its
     * button again.
     */
    fun updateComponentVisibility(component: ComponentKey, visible: Int) {
        if (visible == View.VISIBLE) {
            componentManager.setComponentVisibility(
                component, View.VISIBLE
            )
            componentManager.buttonContainer.hideComponent(component)
        } else {
            componentManager.setComponentVisibility(
                component, View.GONE
            )
            // The button container is made visible only when a button for this key exists.
            val componentBtnContainer = componentManager.buttonContainer
            val find: View? = componentBtnContainer.findComponentView(component)
            find?.let {
                componentBtnContainer.setVisibility(View.VISIBLE)
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * open, so a subclass can override it. showPoiList uses it to decide whether to take the host
     * POI.
     */
    open fun isDraftEmpty(): Boolean = draftJson.isEmpty()

    /**
     * Uses the system display density, not this activity's resources, and truncates. For example,
     * 8 dp at density 3.0 gives 24 px.
     */
    fun dpToPx(dp: Int): Int {
        val resources = Resources.getSystem()
        val metrics = resources.displayMetrics
        return (dp * metrics.density).toInt()
    }

    fun showPublishingToast(imageCount: Int) {
        // When the toast is already showing, this returns before a second timeout can be
        // scheduled.
        if (binding.postToastView.visibility == View.VISIBLE) return
        binding.postToastView.show(
            CustomPostToastView.ToastState.LOADING,
            "发布中..."
        )

        binding.postToastView.fadeIn()

        // Created once and reused for later publishes.
        if (publishTimeoutHandler == null) publishTimeoutHandler = Handler(Looper.getMainLooper())
        // After 60 s this reports a failure with an empty message, unless the callbacks have been
        // removed first. onDestroy, onPublishSuccess and onPublishFailed remove them.
        publishTimeoutHandler?.postDelayed(
            {
                onPublishFailed(imageCount, "")
            },
            60_000L
        )
    }

    /** Removes the pending publish timeout: the publish has ended either way. */
    protected fun cancelPublishTimeout() {
        publishTimeoutHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Clears the stored draft for this user, tracks the outcome, and finishes the screen one
     * second later.
     */
    open fun onPublishSuccess(imageCount: Int) {
        cancelPublishTimeout()
        binding.postToastView.fadeIn()

        binding.postToastView.show(CustomPostToastView.ToastState.SUCCESS, "发布成功")
        dismissToastAfterDelay()

        // 草稿删除
        KvStore.getDefault().remove2("post_draft_" + AccountUtils.getUserId())

        val tracker = TrackerProvider.tracker
        val builder = TrackerEventDetail.TrackerEventDetailBuilder()
        builder.eventName = "campus_post_publish"
        // Arguments run value first, then key: success is 1 here and 0 on failure.
        builder.putInt(1, "success")
        builder.putString("error_msg", "success")
        builder.putInt(imageCount, "image_count")
        builder.putLong(System.currentTimeMillis() - publishStartTime, "duration")
        builder.setSampleRate(1.0)
        tracker.track(builder)

        // This Handler is a new one and is not the one onDestroy clears.
        Handler(Looper.getMainLooper()).postDelayed({
            finish()
        }, 1000)
    }

    /**
     * Reached from an upload failure, a thrown exception or the 60 s timeout. The screen stays
     * open and the toast is dismissed after one second.
     */
    open fun onPublishFailed(imageCount: Int, message: String) {
        cancelPublishTimeout()
        binding.postToastView.fadeIn()

        binding.postToastView.show(CustomPostToastView.ToastState.FAILED, "发布失败")
        dismissToastAfterDelay()

        val tracker = TrackerProvider.tracker
        val builder = TrackerEventDetail.TrackerEventDetailBuilder()
        builder.eventName = "campus_post_publish"
        builder.putInt(0, "success")
        builder.putString("error_msg", message)
        builder.putInt(imageCount, "image_count")
        builder.putLong(System.currentTimeMillis() - publishStartTime, "duration")
        builder.setSampleRate(1.0)
        tracker.track(builder)

        // Only the toast view is dismissed here, so the user can edit and send again once
        // isPublishing is cleared.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.postToastView.dismiss()
        }, 1000)
    }

    /**
     * Clears isPublishing, but never before one second has passed since publishStartTime. It does
     * not touch the toast view.
     */
    fun dismissToastAfterDelay() {
        val minDelay = 1000L
        val elapsed = System.currentTimeMillis() - publishStartTime
        // For example, at 300 ms elapsed remain is 700, so it waits 700 ms and calls itself again,
        // and that call sees 0. At 1500 ms elapsed, max(0, -500) gives 0 and it resets at once.
        val remain = max(0L, minDelay - elapsed)
        if (remain > 0L) {
            toastHandler = Handler(Looper.getMainLooper())
            toastHandler?.postDelayed({
                isPublishing = false
                dismissToastAfterDelay()
            }, remain)
        } else {
            // Once no wait is left, the handler is released.
            isPublishing = false
            toastHandler?.removeCallbacksAndMessages(null)
            toastHandler = null
        }
    }

    // 刷新按钮禁用状态
    fun updateSubmitButton() {
        val text = binding.contentEt.text
        // To look ready, there must be at least one image or non-empty text, and hasPendingInfo
        // must be true. Text counts even when it is only whitespace, although the request trims
        // it.
        // The picked list itself, not itemCount: the adapter's itemCount tells its empty listener,
        // which is this method.
        val b = imageAdapter.images.isNotEmpty() || !text.isNullOrEmpty()

        val canSubmit = b && viewModel.hasPendingInfo
        // Only the background drawable changes. Nothing here enables or disables the button.
        binding.submitBtn.background = if (canSubmit) {
            ContextCompat.getDrawable(this, R.drawable.campus_post_submit_ready_btn)
        } else {
            ContextCompat.getDrawable(this, R.drawable.campus_post_submit_not_ready_btn)
        }
    }

    /**
     * open. The steps are: set the flag and start time, show the loading toast, upload in a
     * coroutine, and save the latest category at once without waiting for the upload.
     */
    open fun startPublishing() {

        isPublishing = true
        publishStartTime = System.currentTimeMillis()

        // The image count is fixed here, for the timeout's failure report.
        showPublishingToast(imageAdapter.images.size)

        lifecycleScope.launch {
            val poi = viewModel.poi
            val images = imageAdapter.images

            // The same URL and type mapping as saveDraft, but run on the calling dispatcher.
            val imageModels = images.map { item ->
                val contentUri = item.file.contentUri
                val url = if (contentUri.isEmpty()) {
                    "file://" + item.path
                } else contentUri
                ImageModel(
                    type = if (item.livePhoto) {
                        1
                    } else {
                        if (item.gif) 2 else 0
                    },
                    url = url,
                    width = item.width,
                    height = item.height
                )
            }

            // Local copy of the field, taken when the coroutine runs.
            val categoryId = categoryId
            val requestContent = binding.contentEt.text.toString().trim()
            val infoModel = viewModel.infoData.value

            val components = infoModel?.toComponentMap() ?: hashMapOf()

            // Extras are merged only when a model exists, and they overwrite model entries with
            // the same key. With no model, the components stay empty and the extras are dropped.
            if (infoModel != null) {
                // 保留之前封装的 如 activityGroupId
                extraComponents.forEach { (k, v) ->
                    components[k] = v
                }
            }

            val request = SendPostRequest(
                categoryId,
                requestContent,
                imageModels,
                "",
                poi,
                components,
                imageModels.isNotEmpty().let {
                    if (it) 2 else 1
                },
                0
            )

            val publishUploader =
                CampusPostSessionUploader(
                    XYUtilsCenter.getApplication()
                )
            // Each publish attempt gets a fresh random session id.
            val sessionId = UUID.randomUUID().toString()

            // An exception from startUploading is caught and reported as a failure, using its
            // message or "未知错误".
            flow {
                emit(publishUploader.startUploading(sessionId, request) { })
            }.catch { e ->
                onPublishFailed(imageModels.size, e.message ?: "未知错误")
            }.collect {
                when (it) {
                    is PostUploadResult.Success -> {
                        // The success toast and timeout cancel run first. A missing response then
                        // falls back to an empty PostModel in the event and the link payload.
                        onPublishSuccess(imageModels.size)
                        val response = it.response
                        val campusPostInfo = response?.postBasicInfo ?: PostModel()
                        val location = Location(poi.poiLocation.latitude, poi.poiLocation.longitude)

                        // Broadcasts the new post together with the chosen POI as a map point. Its
                        // location is copied from poi.poiLocation.
                        RxBus.post(
                            PostPoiState(
                                campusPostInfo,
                                PoiOnMap(
                                    id = poi.id,
                                    name = poi.name,
                                    address = poi.address,
                                    location = location,
                                    posts = arrayListOf(response?.postBasicInfo ?: PostModel())
                                )
                            )
                        )

                        // The first DeepLinkNavigator found opens the success notification, with
                        // the post serialised by a fresh Gson. If there is none, nothing opens.
                        val loader = ServiceLoader.load(DeepLinkNavigator::class.java)
                        val navigator = loader?.firstOrNull()
                        navigator?.openLinkFrom(
                            "postCampusSuccessNotification",
                            Gson().toJson(
                                response?.postBasicInfo ?: PostModel(),
                            )
                        )
                    }

                    is PostUploadResult.Failure -> {
                        // The failure's own message goes to onPublishFailed.
                        onPublishFailed(imageModels.size, it.message)
                    }
                }
            }
        }

        val latestCategoryId = this.categoryId
        CampusConfigUtils.getCategoryById(latestCategoryId)
        // Saved as soon as publishing starts, whatever the outcome.
        KvStore.getDefault().putInt2("key_latest_category", latestCategoryId)
    }

    /**
     * Switches category, takes the header text and icon from the chosen model rather than the
     * lookup, and reloads the components.
     */
    fun onCategorySelected(model: CampusPostEntranceMainModel) {
        categoryId = model.id
        viewModel.category = CampusConfigUtils.createCategoryById[categoryId]
            ?: CampusConfigUtils.getCategoryById(categoryId)
        // The header uses the model's own name and icon URL.
        setCategoryHeader(model.name, model.iconUrl)
        viewModel.loadComponents(categoryId)
    }

    /**
     * 根据 tag 精确更新单个组件
     */
    fun updateComponentValue(key: ComponentKey, value: String) {
        val manager: ComponentViewManager = componentManager
        val currentLayout = manager.contentLayout

        // 1. 在主容器中找到对应 key 的组件并更新值
        for (i in 0 until currentLayout.childCount) {
            val child = currentLayout.getChildAt(i)
            // ComponentKey is an enum, so the identity and equality checks give the same answer.
            if (child.tag === key || child.tag == key) {
                // 找到组件，更新值
                val valueTextView = child.findViewById<TextView>(R.id.component_value_tv)
                val iconView: ImageView = child.findViewById<ImageView>(R.id.campus_post_item_right_icon)

                valueTextView.setText(value)
                iconView.visibility = View.GONE
                break
            }
        }

        // 2. 在"更多"面板中找到对应 key 的组件并显示它
        val overflowLayout = manager.overflowLayout
        for (j in 0 until overflowLayout.childCount) {
            val child = overflowLayout.getChildAt(j)
            // The matching child in the overflow panel is made visible.
            if (child.tag === key) {
                val btn = child
                btn.visibility = View.VISIBLE
                break
            }
        }
    }

    fun showPoiList(list: List<PoiSearchResult>) {
        // An empty result keeps the current chips.
        if (list.isEmpty()) return

        // 转成业务模型
        val poiList = ArrayList<Poi>(list.size)
        // Each result becomes a Poi with an empty second Location and an empty string field.
        for (result in list) {
            poiList.add(
                Poi(
                    result.id,
                    result.name,
                    result.address,
                    result.location,
                    Location(),
                    "",
                    result.distance
                )
            )
        }

        val poiListLayout = binding.locationLayout.poiListLayout
        // Old chips are removed, so every call redraws from scratch.
        poiListLayout.removeAllViews()

        // tag 样式色
        val unselectedTextColor = ColorResolver.getColor(R.color.location_text_unselected_color)
        val unselectedCardColor = ColorResolver.getColor(R.color.card_half_gray)

        val candidates = ArrayList<Poi>()
        candidates.addAll(poiList)
        var hostPoi: Poi? = null

        // The host POI is taken only when there is no draft, and it is cleared on the host right
        // away, so it is used once.
        if (isDraftEmpty()) {
            hostPoi =
                ServiceLoader.load(PoiHost::class.java)?.firstOrNull()?.getPoi()
            ServiceLoader.load(PoiHost::class.java)?.firstOrNull()?.setPoi(null)
        }
        // The host POI moves to the front and any result with the same id is removed. For example,
        // results A–F with host C give C, A, B, D, E, F, and only the first five become chips.
        hostPoi?.let { selected ->
            candidates.removeIf { it.id == selected.id }
            candidates.add(0, selected)
        }

        val currentPoi = viewModel.poi
        // At most five chips are built, and the index is not used.
        for ((_, item) in candidates.take(5).withIndex()) {

            val card = CardView(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginEnd = dpToPx(8)
                    bottomMargin = dpToPx(8)
                }
                setPadding(0, 0, 0, 0)
                radius = dpToPx(6).toFloat()
                cardElevation = 0f
                setCardBackgroundColor(
                    ColorResolver.getColor(R.color.card_half_gray)
                )
            }

            val textView = TextView(card.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val lp = layoutParams
                if (lp is ViewGroup.MarginLayoutParams) {
                    lp.setMargins(dpToPx(8), dpToPx(4), dpToPx(8), dpToPx(4))
                    layoutParams = lp
                }

                // 生成唯一ID
                id = View.generateViewId()
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text = item.name

                // A chip counts as selected if its fresh id matches selectedViewId or its name
                // equals the current POI's name. Selecting it also makes hasPendingInfo true.
                if ((selectedViewId != null && selectedViewId == id) || item.name == currentPoi.name) {
                    styleLocationItem(this, card, true)
                    viewModel.hasPendingInfo = true
                    selectedViewId = id
                } else {
                    styleLocationItem(this, card, false)
                }

                // Resets every chip to the unselected colours, then styles this one as selected
                // and reports its POI.
                setOnClickListener {
                    for (i in 0 until poiListLayout.childCount) {
                        val child = poiListLayout.getChildAt(i) as? CardView ?: continue
                        (child.getChildAt(0) as? TextView)?.setTextColor(unselectedTextColor)
                        child.setCardBackgroundColor(unselectedCardColor)
                    }
                    styleLocationItem(this, card, true)
                    selectedViewId = id
                    onPoiSelected(item)
                }
            }

            card.addView(textView)

            // The host POI's chip is clicked automatically after 500 ms, so it becomes the
            // selected POI.
            if (hostPoi?.id == item.id) {
                poiListLayout.postDelayed(
                    {
                        textView.performClick()
                    },
                    500
                )
            }

            // With a host POI, the empty view is hidden and the content gets a 12 dp bottom
            // padding. This runs once for every chip built.
            if (hostPoi != null) {
                ViewUtils.hideView(binding.locationLayout.locationEmptyView, false, 0L, 3)
                val contentLayout = binding.locationLayout.locationContentLayout
                ViewUtils.setBottomPadding(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt(),
                    contentLayout
                )
            }

            poiListLayout.addView(card)
        }
    }

    /**
     * The group is read from the literal "group_id" key, and people, fee and time from their
     * ComponentKey values. A missing cost or time becomes an empty string.
     */
    suspend fun convertComponentsToInfoModel(map: HashMap<String, String>): InfoModel {
        val groupId = map.get("group_id")
        val people = map.get(ComponentKey.PEOPLE.value)
        val cost = map.get(ComponentKey.FEE.value)
        val time = map.get(ComponentKey.TIME.value)
        // "不限" maps to 0. Otherwise "人" is stripped and the rest parsed, so "5人" gives 5, while an
        // unparseable or missing value gives -1.
        val peopleNumber: Int = if (!people.isNullOrEmpty()) {
            if (people == "不限") {
                0
            } else {
                people.replace("人", "", false).toIntOrNull() ?: -1
            }
        } else {
            -1
        }

        // May make a network request, so this runs in a coroutine.
        val group = requestByGroupId(groupId)

        val model = InfoModel(group, peopleNumber, cost ?: "", time ?: "")


        return model
    }

}
