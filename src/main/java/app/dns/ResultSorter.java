package app.dns;

import java.util.ArrayList;

/**
 * 结果排序器
 */
public interface ResultSorter {
    /**
     * 执行排序
     *
     * @param result 待排序的结果
     */
    void sort(ArrayList result);
}
