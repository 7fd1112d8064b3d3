/*
 * Declares no field except serialVersionUID, so a serialized instance carries no data.
 */
package com.bellerel.bystage.model;

import java.io.Serializable;

/**
 * Part of CashRatesDataInfo.
 */
public class CashLimitInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
