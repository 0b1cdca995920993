/*
 * Keeps MultiType Type registrations in an ordered list, and firstIndexOf returns an index that
 * getType reads back. Lookup prefers an exact class match over a supertype match, so for a
 * supertype match, registration order decides the result.
 */
package app.multitype

import com.drakeet.multitype.Type
import com.drakeet.multitype.Types

class TypeRegistry(capacity: Int = 0) : Types {
    
    val types: MutableList<Type<*>> = ArrayList(capacity)

    override val size: Int
        get() = types.size
    
    /**
     * Removes every entry for the class and returns true if at least one was removed.
     */
    override fun unregister(clazz: Class<*>): Boolean {
        return types.removeAll { it.clazz == clazz }
    }
    
    override fun <T> register(type: Type<T>) {
        types.add(type)
    }
    
    override fun <T> getType(index: Int): Type<T> {
        @Suppress("UNCHECKED_CAST")
        return types[index] as Type<T>
    }
    
    override fun firstIndexOf(clazz: Class<*>): Int {
        // 首先尝试精确匹配
        val exactMatch = types.indexOfFirst { it.clazz == clazz }
        if (exactMatch != -1) {
            return exactMatch
        }
        
        // 如果没有精确匹配，返回第一个可赋值的父类型
        return types.indexOfFirst { it.clazz.isAssignableFrom(clazz) }
    }
}
