/*
 * Chooses how a value lookup treats its default value.
 */
package abtest;

public enum DefaultValuePolicy {

    NONE, // 按默认逻辑

    ALWAYS_RETURN_DEFAULT_VALUE // 总是使用默认值
}
