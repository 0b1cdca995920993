/*
 * Keeps one tree of BadgeNode objects addressed by slash-separated paths whose first segment is
 * "root", such as "root/a/b". initTreeNode must create a path before getNode or setNodeCount can
 * reach its end node, because neither of them adds nodes. All methods share mRootNode, and release
 * clears its children, so lookups fail until paths are initialised again.
 */
package badge

import app.log.AppLogger
import io.reactivex.Observable

/**
 * 功能描述: 树形结构管理和创建
 */
open class BadgeTreeManager constructor(private val multiTreeSize: Int = 5) {
    companion object {
        /**
         * The shared instance is built on first access with the default child map size of 5.
         */
        private val mInstance: BadgeTreeManager by lazy {
            BadgeTreeManager()
        }

        @JvmStatic
        val instance: BadgeTreeManager
            get() = mInstance
    }

    open val badgeData: BadgeData
        get() = BadgeData(0, 3)

    private var mRootNode: BadgeNode = BadgeNode("root", multiTreeSize)

    fun initTreeNode(pathValues: List<String>) {
        pathValues.forEach {
            val quoteList = it.split("/")
            // Paths that do not start with "root" are skipped entirely.
            if (quoteList.first() == mRootNode.name) {
                var tempNode: BadgeNode = mRootNode
                quoteList.forEachIndexed { i, s ->
                    if (i > 0) {
                        // Reusing an existing child means "root/a/b" and "root/a/c" share the node
                        // "a".
                        var node = tempNode.children[s]
                        if (node == null) {
                            node = BadgeNode(s, multiTreeSize)
                            node.parent = tempNode
                            tempNode.children[s] = node
                            tempNode = node
                        } else tempNode = node
                    }
                }
            }
        }
    }

    fun getNode(path: String): BadgeNode {
        var quoteList: List<String> = path.split("/")
        var tempNode: BadgeNode = mRootNode
        quoteList.forEachIndexed { i, s ->

            if (quoteList.size == 1 && quoteList.last() == "root")
                return tempNode

            if (i >= 1) {
                var node = tempNode.children[s]
                if (node == null) {
                    AppLogger.error("BadgeTreeManager", "the node not exist")
                    // A missing segment yields a detached BadgeNode(0) instead of null, so callers
                    // see no error apart from the log.
                    return BadgeNode(0)
                } else
                    tempNode = node

                if (i == quoteList.lastIndex) {
                    return tempNode
                }
            }
        }
        // Reached only for a single segment other than "root".
        AppLogger.error("BadgeTreeManager", "the node not exist")
        return BadgeNode(0)
    }

    //为终点节点设置计数
    fun setNodeCount(path: String, count: Int) {
        var quoteList: List<String> = path.split("/")
        // The root's own count cannot be set this way.
        if (quoteList.size == 1)
            return
        var tempNode: BadgeNode = mRootNode
        quoteList.forEachIndexed { i, s ->
            if (i >= 1) {
                var node = tempNode.children[s]
                if (node == null) {
                    // Unknown paths are ignored without logging.
                    return
                } else
                    tempNode = node
            }

            if (i == quoteList.lastIndex) {
                tempNode.setCount(count, false)
            }
        }
    }

    open fun release() {
        mRootNode.count = 0
        mRootNode.children = HashMap(multiTreeSize)
    }

    open fun getObservable(): Observable<BadgeData> {
        return Observable.empty()
    }

    fun getRootNode(): BadgeNode {
        return mRootNode
    }
}
