/*
 * Two environment constants, each overriding getPrefix with its site URL; the base method's null
 * is reached only by a constant without an override.
 */
package com.eltevel.cateservice.client;

public enum UrlPrefixEnum {
	www环境(1){
		@Override
		public String getPrefix(){
			return "http://www.video-site.example/";
		}
	},
	wwwtest环境(2){
		@Override
		public String getPrefix(){
			return "http://wwwtest.video-site.example/";
		}
	};

	public String getPrefix(){
		return null;
	}
	
	UrlPrefixEnum(int value) {
		this.value = value;
	}

	private final int value;

	public int getValue() {
		return value;
	}
}
