package com.soltarex.chat.announce

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.announce.AnnounceItem
import app.announce.AnnounceLoadingItem
import com.drakeet.multitype.MultiTypeAdapter
import com.soltarex.chat.announce.item.AnnounceItemViewBinder
import com.soltarex.chat.announce.item.AnnounceLoadingViewBinder
import com.soltarex.chat.databinding.ActivityAnnounceBinding
import com.soltarex.chat.datacenter.ImDataCenter
import kotlinx.coroutines.launch
import theme.ColorResolver

class AnnounceActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    lateinit var binding: ActivityAnnounceBinding
    val viewModel by viewModels<AnnounceViewModel>()
    val adapter = MultiTypeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAnnounceBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        window?.navigationBarColor = ColorResolver.getColor(com.example.reds_color.R.color.reds_Bg0)
        ColorResolver.setStatusBarColor(this, ColorResolver.getColor(com.example.reds_color.R.color.reds_Bg0))
        ColorResolver.setStatusBarLightMode(this)

        binding.backImageView.setOnClickListener {
            finish()
        }

        adapter.register(AnnounceLoadingItem::class.java, AnnounceLoadingViewBinder())
        adapter.register(
            AnnounceItem::class.java,
            AnnounceItemViewBinder()
        )


        binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        binding.recyclerView.setAdapter(adapter)

        binding.recyclerView.setLoadMoreListener {
            viewModel.loadMore()
        }

        binding.refreshLayout.setOnRefreshListener {
            viewModel.launchRefresh(true)
        }
        binding.refreshLayout.setColorSchemeResources(
            com.example.reds_color.R.color.reds_AlwaysBlack
        )
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(
            ColorResolver.getColor(
                com.lorvodex.xhstheme.R.color.xhsTheme_colorWhite
            )
        )

        lifecycleScope.launch {
            AnnounceObserver(this@AnnounceActivity).observe()
        }

        viewModel.launchRefresh(false)
        ImDataCenter.INSTANCE.chatSetData.clearUnreadCount("announce")

    }
}
