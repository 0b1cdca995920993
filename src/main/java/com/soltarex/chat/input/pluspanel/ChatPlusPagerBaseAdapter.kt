package com.soltarex.chat.input.pluspanel

import androidx.viewpager.widget.PagerAdapter

/**
 * PlusPanel的ViewPager的Adapter基类
 */
abstract class ChatPlusPagerBaseAdapter : PagerAdapter()
