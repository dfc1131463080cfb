/*
 * Consumer that receives a symbol's EODData and the shared Core for computing indicators.
 */
package com.brinotia.chart.engine;

import com.tictactec.ta.lib.Core;

public interface EODDataOutput{
    void putData(EODData data, Core core);
}
