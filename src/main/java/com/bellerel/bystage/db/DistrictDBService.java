package com.bellerel.bystage.db;

/**
 * Source of the province, city and district lists that CityDialog is handed.
 */
public class DistrictDBService {
}
