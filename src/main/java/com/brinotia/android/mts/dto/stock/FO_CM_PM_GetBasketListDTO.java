/*
 * Basket entry: a favorite item extended with basket id and name.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.dto.market.FavoriteItemDTO;

public class FO_CM_PM_GetBasketListDTO extends FavoriteItemDTO {
    public String basketId;
    public String basketName;
}
