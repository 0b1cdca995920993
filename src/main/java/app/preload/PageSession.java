package app.preload;

/**
 * 页面会话接口
 */
public interface PageSession {

    /**
     * 获取会话标识
     *
     * @return 会话标识
     */
    public String getTag();

    /**
     * 设置会话标识
     *
     * @param tag 要设置的标识
     */
    public void setTag(String tag);

    /**
     * 获取页面 ID
     *
     * @return 页面 ID
     */
    public String getPageId();
}
