package com.lorvodex.library.videoedit.asr

/**
 * ASR Mock 数据管理器
 * 
 * 提供统一的 mock 数据配置机制，支持：
 * 1. 配置多个 mock 录音文件路径
 * 2. 轮询遍历所有 mock 文件
 * 
 * 使用示例：
 * ```
 * // 配置 mock 文件路径
 * RealtimeASRMockManager.mockFilePaths = listOf(
 *     "/path/to/cname/{cname}_1.wav",
 *     "/path/to/cname/{cname}_2.wav"
 * )
 * RealtimeASRMockManager.mockEnabled = true
 * 
 * // 获取 mock 数据源（自动轮询）
 * val dataSource = RealtimeASRMockManager.createPcmDataSource() 
 * ```
 */
object RealtimeASRMockManager {
    
    /** Mock 文件路径列表 */
    var mockFilePaths: List<String> = emptyList()
        set(value) {
            // Reset so that an index left over from a longer list cannot point past the end of the
            // new one.
            field = value
            currentIndex = 0  // 重置索引
        }
    
    /** 当前轮询索引 */
    private var currentIndex = 0
    
    /** 是否启用 mock 模式 */
    var mockEnabled = false
    
    /** PCM 数据源工厂，由外部注入 */
    private var pcmDataSourceFactory: ((String) -> IPCMDataSource)? = null
    
    /**
     * 注册 PCM 数据源工厂
     * 
     * 必须在使用 createPcmDataSource 前调用
     * 
     * @param factory 接收文件路径并返回 IPCMDataSource 的工厂函数
     */
    fun registerPcmDataSourceFactory(factory: (String) -> IPCMDataSource) {
        // A later registration replaces the earlier factory.
        pcmDataSourceFactory = factory
    }
    
    /**
     * 获取下一个 mock 文件路径（轮询）
     * 
     * @return 下一个 mock 文件路径，如果没有配置则返回 null
     */
    fun getNextMockFilePath(): String? {
        if (mockFilePaths.isEmpty()) {
            return null
        }
        
        // With three paths, successive calls use indices 0, 1, 2, 0, 1 and so on.
        val path = mockFilePaths[currentIndex]
        
        // 移动到下一个索引（循环）
        currentIndex = (currentIndex + 1) % mockFilePaths.size
        
        return path
    }
    
    /**
     * 创建 PCM 数据源（使用轮询方式）
     * 
     * @return IPCMDataSource 实例，如果未注册工厂或未配置文件路径则返回 null
     */
    fun createPcmDataSource(): IPCMDataSource? {
        // The factory is checked first, so without one the rotation index does not advance.
        val factory = pcmDataSourceFactory ?: return null
        val filePath = getNextMockFilePath() ?: return null
        return factory(filePath)
    }
}
