package privetro;

import android.util.Pair;

import java.util.List;

/**
 * 诊断结果回调接口，用于将诊断结果传递给UI层
 */
public interface DiagnoseResultListener {
    /**
     * 当诊断结果准备好时调用
     * @param dataList 诊断结果列表，每个元素是一个Pair对象，包含标题和内容
     */
    void onResultsReady(List<Pair<String, String>> dataList);
}
