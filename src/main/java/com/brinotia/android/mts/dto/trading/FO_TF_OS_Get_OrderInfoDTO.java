/*
 * One order row for order-status lists; FO_TF_OS_SEL_SubOrderInfoResponse also uses it. Every
 * field starts at 0 or an empty string, so an instance built with the default constructor has no
 * null strings. getMessage picks one of three message strings from the language id that AppConfig
 * resolves.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.Enums;

import java.io.Serializable;

public class FO_TF_OS_Get_OrderInfoDTO implements Serializable{
	private static final long serialVersionUID = 8592424340946906429L;
	
	public int tOTAL_ROW=0,iND=0, orderID=0;
	/**
	 * stopPrice and publishVol are floats here, while FO_TF_OE_NewOrderRequest carries them as
	 * strings.
	 */
	public float stopPrice = 0, publishVol= 0;
	public int iD=0;
	public int cOO_ID=0;
	public String orderNo="";
	public String secSymbol="";
	public String side="";//mua/ban
	public double  price =0;//gia
	public  String conPrice ="";
	public int volume =0;//khoi luong
	public String orderTime ="";//Thoi gian dat
	public String createDateTime ="";
	public String orderSource ="";
	public int createdType =0;
	public int orderStatus=0;
	public long matchedVolume=0;
	public float matchedPrice =0;
	public String matchedTime ="";
	public int numOfMatch=0;
	public String orderRejectReason ="";
	public long cancelVolume =0,cancelledVolume =0;
	public String cancelledTime="";
	public int cancelStatus=0;
	public int changeStatus =0;
	public String cancelRejectReason = "";
	public int sourceID=0;
	public int isNew=0,canCancel=0;
	public String market="";
	public String marketStatus ="";
	public double value =0;
	public String traderID ="";
	public String customerId ="";
	public String accountNo ="";
	
	public float feeRatio  =0;
	public double commission =0;
	public float tax =0;
	public int canEdit=0;
	
	public String messageType ="";
	public int total_Volume=0;
	/**
	 * The total_ fields are doubles even when they count volume, as total_ExecutedVol does;
	 * total_Volume alone is an int.
	 */
	public double orderValue =0,total_OrderValue=0;
	public double total_ExecutedVol =0,executedVal=0;
	public double total_ExecutedVal =0, total_CancelledVol =0;
	public double total_Value=0, total_Tax=0, total_Commission=0;
	public long remainVol =0;
	public String cOO_CreatedTime ="";
	public long orderVolume=0;
	public String refOrderId="";
	public double total_Pending =0;
	public double totalBuyMatchedVal=0, totalSellMatchedVal=0;
	public int tradingType=0;
	
	public String vietNameseMsg="",englishMsg="",japaneseMsg="";
    public String cancelResult="";
    public String detailStatus="";
    
    /**
     * Compares the resolved language id first with Enums.kLang_VN and then with Enums.kLang_JP,
     * returning vietNameseMsg or japaneseMsg. Any other id falls through to englishMsg.
     */
    public String getMessage()
	{
		if(AppConfig.getInstance().resolveLangId() == Enums.kLang_VN)
			return vietNameseMsg;
		else if(AppConfig.getInstance().resolveLangId() == Enums.kLang_JP)
			return japaneseMsg;
		return englishMsg;
	}
}
