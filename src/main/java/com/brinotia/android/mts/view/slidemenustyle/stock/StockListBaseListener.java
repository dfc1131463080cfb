package com.brinotia.android.mts.view.slidemenustyle.stock;

/**
 * Interface để kiểm tra tính hiển thị những thành phần trong giao diện Chính.
 */
public interface StockListBaseListener {

    /**
     * Giao diện đang ở trong trạng thái Top Ranking.
     *
     * @return Đang hiển thị top ranking hay không?
     */
    boolean isShowingTopRanking();

    /**
     * Giao diện đang ở trong trạng thái tìm kiếm.
     *
     * @return Đang ở trong trạng thái tìm kiếm hay không?
     */
    boolean isSearching();

    /**
     * Giao diện đang ở trong trạng thái tìm kiếm trong watchlist hay toàn bộ cổ phiếu sàn.
     *
     * @return Có phải điều kiện tìm trong tất cả cổ phiếu sàn (hay là MTS) hay không?
     */
    boolean isSearchAllSymbol();

    /**
     * Lấy chuỗi được nhập đẻ tìm kiếm.
     *
     * @return Chuỗi tìm kiếm.
     */
    String getSearchText();

    /**
     * Top ranking đang lấy cổ phiếu theo tiêu chí tổng giá trị giao dịch
     * hay là tổng khối lượng giao dịch?
     *
     * @return Có phải top ranking đang lấy theo tổng giá trị giao dịch hay không?
     */
    boolean isTopRankingValueKey();

    /**
     * Not documented; it is not read by the adapters shown.
     */
    boolean isTopPercentValueKey();
}
