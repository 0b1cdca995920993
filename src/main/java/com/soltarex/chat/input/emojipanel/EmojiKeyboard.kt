/*
 * Hosts the emoji panel: a tab strip above a view pager whose pages come from
 * EmotionTabPagerAdapter. The constructors read the panel mode and link the strip to the pager.
 * updateTabs then filters the remote tab config by that mode, falls back to built-in tabs when
 * nothing matches, and passes the list to setTabs. setTabs publishes the tabs to the adapter,
 * redraws the tab icons and selects the plain emoji tab. bindCallbacks hands click listeners to
 * the adapter and to pages it has already built, and every layout params change resizes the pager
 * to fit beside the strip.
 */
package com.soltarex.chat.input.emojipanel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.text.SpanEditCallback
import app.bridge6.WrappedListener
import view.rx.ViewClickObservable
import com.soltarex.chat.R
import com.soltarex.chat.databinding.RedViewEmojiKeyboardLayoutBinding
import com.soltarex.entitys.chat.Emoji
import com.soltarex.entitys.chat.MojiTab
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.lorvodex.widgets.XYTabLayout
import chat.emoji.EmojiBadgeView
import chat.emoji.IMMojiConfigManager
import app.log.AppLogger
import skin.SkinManager
import app.upload.SdkHelper
import unnamed.LifecycleLogUtils

class EmojiKeyboard : LinearLayout, SkinManager.SkinChangeListener {
    /**
     * Panel mode: 0 is plain emoji, 1 is lottie, 2 is all types, and 3 is all types plus the
     * personal tab. It is read from the emoji_type XML attribute and otherwise defaults to 0.
     */
    private var emojiType: Int
    private val allType = 2
    private val lottieType = 1
    private val personalType = 3

    companion object {
        const val defaultType = 0
    }

    private val tabPagerAdapter = EmotionTabPagerAdapter(context)
    private val defaultTabType: EmojiType = EmojiType.EmoJi
    private val businessType: String = ""
    /**
     * Inflates the layout directly into this view, so the tab strip, pager, divider line and
     * search icon are children of the keyboard itself.
     */
    private val binding = RedViewEmojiKeyboardLayoutBinding.inflate(LayoutInflater.from(context), this)
    var userId: String = ""

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr, 0) {
        var typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.EmojiKeyboard, defStyleAttr, 0)
        // A failing attribute read is logged and falls back to plain emoji mode. The typed array
        // is recycled in every case.
        emojiType = try {
            typedArray.getInt(R.styleable.EmojiKeyboard_emoji_type, defaultType)
        } catch (ex: Exception) {
            AppLogger.error("EmojiKeyboard", ex)
            defaultType
        } finally {
            typedArray.recycle()
        }
        orientation = VERTICAL
        initLayout()
        setupTabLayout()
        updateTabs()
    }

    /**
     * Code-only constructor: records userId and always starts in plain emoji mode.
     */
    constructor(userId: String, context: Context) : super(context) {
        this.userId = userId
        this.emojiType = defaultType
        orientation = VERTICAL
        initLayout()
        setupTabLayout()
        updateTabs()

    }

    /**
     * 更新Tab展示样式
     */
    fun updateTabs() {
        val configBean = IMMojiConfigManager.getConfig()

        // Keeps a config tab when its type equals the mode (modes 2 and 3 accept every type) and
        // its name is in the business list. That list is "comment" when businessType is "comment"
        // and "im" otherwise, and a missing map or list keeps the tab. The result is copied into
        // an ArrayList so setTabs can insert into it.
        ArrayList(configBean.tabs.filter {
            (it.tabType == emojiType || emojiType == allType || emojiType == personalType) && (if (businessType == "comment") configBean.businessTabs?.get(
                "comment"
            )?.contains(it.tabName) ?: true else configBean.businessTabs?.get("im")
                ?.contains(it.tabName) ?: true)
        }).let {
            // With no match, fallback tabs are built: plain emoji for modes 0, 2 and 3, and lottie
            // for modes 1, 2 and 3. Mode 2 therefore gets two tabs and a visible strip.
            if (it.isEmpty()) {
                val temp = ArrayList<MojiTab>()
                if (emojiType == defaultType || emojiType == allType || emojiType == personalType) {
                    temp.add(MojiTab(tabType = EmojiType.EmoJi.type))
                }
                if (emojiType == lottieType || emojiType == allType || emojiType == personalType) {
                    temp.add(MojiTab(tabType = EmojiType.EmoJiLottie.type, tabName = "[微笑R]"))
                }
                // The strip is shown only for more than one tab, and this count is taken before
                // setTabs may insert the personal tab.
                SdkHelper.setVisibleIf(binding.tabLayout, temp.size > 1, null)
                setTabs(temp)
            } else {
                SdkHelper.setVisibleIf(binding.tabLayout, it.size > 1, null)
                setTabs(it)
            }
        }
    }

    /**
     * Forces a wrap-content height, using match-parent width when no params exist yet. The
     * assignment goes through the setLayoutParams override, whose updatePagerHeight ignores
     * WRAP_CONTENT because that value is negative.
     */
    private fun initLayout() {
        var lp = layoutParams;
        if (null != lp) {
            lp.height = LayoutParams.WRAP_CONTENT
        } else {
            lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        layoutParams = lp
    }

    private fun scrollToDefaultTab(tabs: List<MojiTab>) {
        // Selects the first plain emoji tab; indexOfFirst gives -1 when there is none.
        val tabTypePosition = tabs.indexOfFirst { it.tabType == defaultTabType.type }
        binding.viewPager.currentItem = tabTypePosition
    }

    fun bindCallbacks(
        layoutListener: WrappedListener?,
        layoutOptions: SpanEditCallback?,
        lottieListener: WrappedListener?,
        panelCallback: Any?,
        onSearchEmoji: ((String) -> Unit)?
    ) {
        // Stored on the adapter so pages it creates later receive them; the loop below covers
        // pages it has already cached.
        tabPagerAdapter.layoutListener = layoutListener
        tabPagerAdapter.layoutOptions = layoutOptions
        tabPagerAdapter.lottieListener = lottieListener
        // pass the new callbacks on to the pages that already exist
        for (view in tabPagerAdapter.viewCache.values) {
            if (view is EmoJiLayout) {
                view.setListeners(layoutListener, layoutOptions)
                continue
            }
            if (view is EmoJiLottieLayout) {
                view.bindListener(lottieListener, tabPagerAdapter.sourceName)
            }
        }

        // The search icon appears only when a search callback is given, and each click calls it
        // with an empty query.
        if (null != onSearchEmoji) {
            binding.searchIcon.visibility = View.VISIBLE
            ViewClickObservable(binding.searchIcon)
                .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe { onSearchEmoji.invoke("") }
        } else
            binding.searchIcon.visibility = View.GONE
    }

    private fun setupTabLayout() {
        SdkHelper.setVisible(binding.emojiLine)
        val tabLayout = binding.tabLayout
        val viewPager = binding.viewPager
        // Links the tab strip to the pager, then attaches the adapter whose tab list setTabs fills
        // later.
        tabLayout.setupWithViewPager(viewPager)
        viewPager.adapter = tabPagerAdapter
        val listener: XYTabLayout.OnTabSelectedListener = object : XYTabLayout.OnTabSelectedListener {
            override fun onTabUnselected() {}
            override fun onTabSelected(tab: XYTabLayout.Tab) {
                tabPagerAdapter.tabs.getOrNull(tab.position)?.tabName
            }

            override fun onTabReselected() {}
        }
        if (!tabLayout.selectedListeners.contains(listener)) tabLayout.selectedListeners.add(listener)
    }

    private fun setTabs(tabs: ArrayList<MojiTab>) {
        // Personal mode inserts the personal tab as the second entry, or the first when the list
        // is empty, drawn with local day and night drawables. For example, [emoji, lottie] becomes
        // [emoji, personal, lottie].
        if (emojiType == personalType) {
            tabs.add(
                if (tabs.isNotEmpty()) 1 else 0, MojiTab(
                    tabType = EmojiType.PersonalEmoticon.type
                ).apply {
                    localImageSource = R.drawable.im_personal_emoji_icon
                    localImageDarkSource = R.drawable.im_personal_emoji_icon_night
                })
        }
        // The adapter must receive and announce the tabs before refreshTabIcons walks the strip,
        // because icons are matched to tabs by index.
        tabPagerAdapter.tabs = tabs
        tabPagerAdapter.notifyDataSetChanged()
        refreshTabIcons()
        scrollToDefaultTab(tabs)
    }


    /*
    update viewpager's height
     */
    private fun updatePagerHeight(height: Int) {
        // Non-positive heights leave the pager alone; MATCH_PARENT and WRAP_CONTENT are both
        // negative. Otherwise the pager gets the total minus a 44dp strip when more than one tab
        // exists. For example, 600px at density 2 gives 600 - 88 = 512px.
        if (height <= 0) return
        val tabLayoutHeight = if (tabPagerAdapter.tabs.size > 1) LifecycleLogUtils.dipToPixels(1, 44f).toInt() else 0
        val pagerParams = binding.viewPager.layoutParams
        pagerParams.height = height - tabLayoutHeight
        binding.viewPager.layoutParams = pagerParams
    }

    private fun refreshTabIcons() {
        // With one tab or none the strip is hidden, so no icons are drawn.
        if (tabPagerAdapter.tabs.size <= 1) return
        val currSkin = SkinManager.getInstance()?.skinConfig?.skin_index
        val isNight = currSkin == SkinManager.SKIN_NIGHT
        for (i in 0 until binding.tabLayout.getTabCount()) {
            val bean = tabPagerAdapter.tabs[i]
            val imgUrl = if (isNight) bean.darkImageUrl else bean.imageUrl
            // The built-in emoji icon is used only when the tab has neither an image URL nor an
            // image name. The personal tab always uses its local day or night drawable.
            var defRes = if (imgUrl.isNullOrEmpty() && bean.imageName.isNullOrEmpty()) R.drawable.red_view_tab_emoji else 0
            if (bean.tabType == EmojiType.PersonalEmoticon.type) {
                defRes = if (isNight) {
                    bean.localImageDarkSource
                } else {
                    bean.localImageSource
                }
            }
            // Reuses an existing EmojiBadgeView custom view. Otherwise it creates one, giving
            // plain emoji tabs 6dp inner padding, and asks the tab to update its view.
            binding.tabLayout.getTabAt(i)?.let { tab ->
                (tab.customView as? EmojiBadgeView)?.let {
                    EmojiBadgeView.bindContent(it, imgUrl, bean.imageName, defRes, 24)
                } ?: run {
                    tab.customView = EmojiBadgeView(context).apply {
                        EmojiBadgeView.bindContent(this, imgUrl, bean.imageName, defRes, 24)
                        if (bean.tabType == EmojiType.EmoJi.type) {
                            val padding = LifecycleLogUtils.dipToPixels(1, 6f).toInt()
                            `getEmojiView$chat_release`().setPadding(padding, padding, padding, padding)
                        }
                    }
                    tab.updateView()
                }
                // Marks the custom view as selected when this tab is the strip's selected tab. A
                // tab with no parent strip throws.
                tab.customView?.let { customView ->
                    val parent = tab.parent ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
                    customView.isSelected = parent.selectedTabPosition == tab.position
                }
            }
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the removal in onDetachedFromWindow, so the skin registration lasts only
        // while the view is attached.
        SkinManager.getInstance()?.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SkinManager.getInstance()?.removeListener(this)
    }

    fun setCustomEmojiTab(emojiTabs: List<MojiTab>) {
        // Replaces the tabs directly, skipping the config filter and the personal-tab insertion,
        // and ignores an empty list. The divider line hides along with the strip for a single tab.
        // The pager height is recomputed because the strip's presence may have changed.
        if (emojiTabs.isEmpty()) return
        SdkHelper.setVisibleIf(binding.tabLayout, emojiTabs.size > 1, null)
        SdkHelper.setVisibleIf(binding.emojiLine, emojiTabs.size > 1, null)
        tabPagerAdapter.tabs = emojiTabs
        tabPagerAdapter.notifyDataSetChanged()
        refreshTabIcons()
        scrollToDefaultTab(emojiTabs)
        val lp = layoutParams
        if (null != lp) {
            updatePagerHeight(lp.height)
        }
    }

    fun setEmojiType(emojiType: Int) {
        if (emojiType == this.emojiType) return
        // Only modes 0 to 2 are accepted here, so personal mode 3 is reachable only through the
        // XML attribute.
        if (emojiType !in 0..allType) return
        this.emojiType = emojiType
        updateTabs()
    }

    /**
     * Every params change, including the one made in initLayout, re-derives the pager height.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        if (null != params) {
            updatePagerHeight(params.height)
        }
    }

    /**
     * Type codes compared with MojiTab.tabType. EmoJi and EmoJiLottie equal modes 0 and 1, and
     * PersonalEmoticon uses -1, which differs from every mode value.
     */
    enum class EmojiType(val type: Int) {
        EmoJi(0), EmoJiLottie(1), PersonalEmoticon(-1), EmojiByDesigner(2)
    }
}
