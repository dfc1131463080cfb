package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import com.brinotia.android.mts.dto.market.TF_MI_DynamicStockDataDto

/**
 * The receiver is never read; every field comes from snapshotData.
 */
fun TF_MI_DynamicStockDataDto.makeNewObjectFrom(snapshotData: TF_MI_DynamicStockDataDto): TF_MI_DynamicStockDataDto {
    val dataItem = TF_MI_DynamicStockDataDto()
    dataItem.changePercent = snapshotData.changePercent
    dataItem.lastSaleVol = snapshotData.lastSaleVol
    dataItem.lastSaleVal = snapshotData.lastSaleVal
    dataItem.totalShares = snapshotData.totalShares
    dataItem.totalValue = snapshotData.totalValue
    dataItem.marketPhase = snapshotData.marketPhase
    // Price fields are divided by 1000 while volumes and values are copied as is, e.g. 25500
    // becomes 25.5 if the field is a floating type.
    dataItem.lastSalePrice = snapshotData.lastSalePrice / 1000
    dataItem.change = snapshotData.change / 1000
    dataItem.bestBidPrice1 = snapshotData.bestBidPrice1 / 1000
    dataItem.bestBidPrice2 = snapshotData.bestBidPrice2 / 1000
    dataItem.bestBidPrice3 = snapshotData.bestBidPrice3 / 1000
    dataItem.bestOfferPrice1 = snapshotData.bestOfferPrice1 / 1000
    dataItem.bestOfferPrice2 = snapshotData.bestOfferPrice2 / 1000
    dataItem.bestOfferPrice3 = snapshotData.bestOfferPrice3 / 1000
    dataItem.bestBidVol1 = snapshotData.bestBidVol1
    dataItem.bestBidVol2 = snapshotData.bestBidVol2
    dataItem.bestBidVol3 = snapshotData.bestBidVol3
    dataItem.bestOfferVol1 = snapshotData.bestOfferVol1
    dataItem.bestOfferVol2 = snapshotData.bestOfferVol2
    dataItem.bestOfferVol3 = snapshotData.bestOfferVol3
    dataItem.ceilingPrice = snapshotData.ceilingPrice / 1000
    dataItem.floorPrice = snapshotData.floorPrice / 1000
    dataItem.priorClose = snapshotData.priorClose / 1000
    dataItem.lowPrice = snapshotData.lowPrice / 1000
    dataItem.highPrice = snapshotData.highPrice / 1000
    dataItem.openPrice = snapshotData.openPrice / 1000
    dataItem.foreignBuy = snapshotData.foreignBuy
    dataItem.foreignSell = snapshotData.foreignSell
    dataItem.remainRoom = snapshotData.remainRoom
    dataItem.market = snapshotData.market
    dataItem.stockSymbol = snapshotData.stockSymbol
    // avgPrice is scaled by 1000 in the same way as the other prices.
    dataItem.avgPrice = snapshotData.avgPrice / 1000
    return dataItem
}
