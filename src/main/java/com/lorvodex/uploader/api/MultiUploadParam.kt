package com.lorvodex.uploader.api

/**
 * 分片任务参数封装：
 * @param path 文件路径
 */
data class MultiUploadParam(
    val path: String = "",
    /**
     * 当前单个分片的序号
     * 分片序号计算方式： fileLength = 1000, partSize = 200
     *          [0,200) [200,400) [400,600) [600,800) [800,1000)
     *           分片1    分片2   分片3     分片4     分片5
     *           return path1 ---> ...      ---> return path5
     */
    val partNum: Int = 1,
    /**
     * 当前单个分片在路径path中的的起始位置（闭区间）
     */
    val partOffset: Long = 0,
    /**
     * 每次在缓存中读取的字节数
     */
    val partLength: Long = 0
) {
    /**
     * Example: part 3 of a 1000-byte file with part size 200 prints partNum=3, partOffset=400,
     * partLength=200.
     */
    override fun toString(): String {
        return "MultiUploadParam(partNum=$partNum, partOffset=$partOffset, partLength=$partLength, path=$path)"
    }
}
