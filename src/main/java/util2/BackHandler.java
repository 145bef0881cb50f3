package util2;

public interface BackHandler {
    /**
     * @return 是否 消费了 返回事件
     */
    boolean onBackPressed();
}
