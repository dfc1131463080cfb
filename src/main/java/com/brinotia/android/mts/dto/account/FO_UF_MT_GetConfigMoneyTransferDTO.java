package com.brinotia.android.mts.dto.account;

/**
 * Transfer limits in whole units as long; localTransfer_RequiredMinBalance keeps its underscore to
 * match the payload.
 */
public class FO_UF_MT_GetConfigMoneyTransferDTO {
  public  long minMoneyTransfer;
  // Số tiền tối đa cho Chuyển khoản
  public  long maxMoneyTransfer;
  public  long localTransfer_RequiredMinBalance;
}
