package net.galtator;

/*
 * 简单结果
 */
public final class SimpleResult extends BaseResult {
}
