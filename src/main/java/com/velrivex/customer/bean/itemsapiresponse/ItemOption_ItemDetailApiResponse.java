package com.velrivex.customer.bean.itemsapiresponse;

import com.velrivex.customer.bean.itemdetailapiresponse.ItemOptionItemDetail;

/** An option category of a dish, as the basket's type tokens name it: the item detail's form. */
public class ItemOption_ItemDetailApiResponse extends ItemOptionItemDetail {
}
