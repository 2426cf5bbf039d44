/*
 * Builds memcached keys for category data; category(7) yields categoryService_category_7.
 */
package com.eltevel.cateservice.client;

public class CategoryMemcachedPrefix {
	
	private static String PREFIX="categoryService";

    public static String categoryList(){
		return PREFIX+"_categoryList_" ;
	}
    
    public static String category(int categoryId){
		return PREFIX+"_category_"+categoryId ;
	}
    
	public static String categoryDefault(){
		return PREFIX+"_category_default" ;
	}
}
