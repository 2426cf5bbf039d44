/*
 * Unit checks that need no service. They read typed values from a first tag's ext JSON and build
 * an item category's JSON map with nested children. They also check how person and category type
 * ids are encoded, the environment flags from the host, and enum lookups by value with their NULL
 * fallbacks.
 */
package com.eltevel.cateservice.model;

import static org.junit.Assert.*;

import com.eltevel.cateservice.client.CateTypeEnum;
import com.eltevel.cateservice.client.TagDeviceTypeEnum;
import com.eltevel.cateservice.client.TagTypeEnum;
import com.eltevel.cateservice.common.Tools;

import java.net.InetAddress;
import java.util.Arrays;

import org.junit.Test;

public class ModelTest {

	private static FirstTag tag(String ext) {
		FirstTag tag = new FirstTag();
		tag.setExt(ext);
		return tag;
	}

	@Test
	public void extValuesOfATag() {
		FirstTag tag = tag("{\"albumType\":\"album\",\"albumCategoryId\":9,\"names\":[\"a\",2],\"ids\":[3,\"x\"],\"none\":[]}");
		assertEquals("album", tag.getExtValStr("albumType"));
		// A JSON number reads as the string "9".
		assertEquals("9", tag.getExtValStr("albumCategoryId"));
		assertNull(tag.getExtValStr("missing"));
		assertEquals(9, tag.getExtValInt("albumCategoryId"));
		// A non-numeric value and a missing key both read as 0.
		assertEquals(0, tag.getExtValInt("albumType"));
		assertEquals(0, tag.getExtValInt("missing"));
		assertEquals(Arrays.asList("a", "2"), Arrays.asList(tag.getExtValStrArr("names")));
		// In an int array a non-numeric entry becomes 0, so [3,"x"] gives [3, 0].
		assertEquals(Arrays.asList(3, 0), Arrays.asList(tag.getExtValIntArr("ids")));
		// An empty array reads as null, not as an empty array.
		assertNull(tag.getExtValStrArr("none"));
		assertNull(tag.getExtValIntArr("missing"));
		assertNull(tag(" ").getExtValStr("albumType"));
		assertNull(tag(null).getExtValIntArr("ids"));
	}

	@Test
	public void itemCategoryJsonMapWithItsChildren() {
		ItemCategoryModel model = new ItemCategoryModel(5);
		model.setName("娱乐");
		CategoryIdName star = new CategoryIdName(501);
		star.setName("明星");
		model.addChildCategory(star);
		ItemCategoryModel nested = new ItemCategoryModel(502);
		nested.addChildCategory(new CategoryIdName(5021));
		model.addChildCategory(nested);
		// An item model leaves out a null name, as in {id=7}, while a plain child keeps name=null.
		assertEquals("{name=娱乐, childCategories=[{name=明星, id=501}, {childCategories=[{name=null, id=5021}], id=502}], id=5}",
				model.getMap4Json().toString());
		assertEquals("{id=7}", new ItemCategoryModel(7).getMap4Json().toString());
	}

	@Test
	public void personCategoryIds() {
		PersonCategoryTypeEnum region = PersonCategoryTypeEnum.value2Obj(2);
		assertSame(PersonCategoryTypeEnum.各分类主键_地区, region);
		// Region type 2 adds 2000000, so 35 gives 2000035, and getOriginalCategoryId takes it back
		// to 35.
		assertEquals(2000035, region.生成categoryId(35));
		assertEquals(35, region.getOriginalCategoryId(2000035));
		assertEquals("region", region.getS3Field());
		assertEquals("initials", PersonCategoryTypeEnum.value2Obj(5).getS3Field());
		assertNull(PersonCategoryTypeEnum.value2Obj(6));
	}

	@Test
	public void categoryTypeIds() {
		// 年代 adds 3000000 and 地区 adds 1000000, so id 0 gives 1000000.
		assertEquals(3000104, CateTypeEnum.各分类主键_年代.生成categoryId(104));
		assertEquals(1000000, CateTypeEnum.各分类主键_地区.生成categoryId(0));
	}

	@Test
	public void environmentOfThisHost() throws Exception {
		// The expected flags follow the same rule: a host with the test name prefix, or any
		// Windows machine, counts as all-test and not www, and only the host prefix makes wwwTest
		// true.
		boolean test = InetAddress.getLocalHost().getHostName().startsWith("online-test3")
				|| System.getProperty("os.name").startsWith("Windows");
		assertEquals(test, Tools.isAllTest());
		assertEquals(!test, Tools.isWww());
		assertEquals(InetAddress.getLocalHost().getHostName().startsWith("online-test3"), Tools.isWwwTest());
	}

	@Test
	public void tagEnumLookups() {
		assertSame(TagTypeEnum.剧集, TagTypeEnum.value2Obj(3));
		// An unknown value, or null, gives the NULL constant instead of a null reference; device
		// value 0 gives NULL too.
		assertSame(TagTypeEnum.NULL, TagTypeEnum.value2Obj(9));
		assertSame(TagTypeEnum.NULL, TagTypeEnum.value2Obj(null));
		assertSame(TagDeviceTypeEnum.片库_PAD端, TagDeviceTypeEnum.value2Obj(3));
		assertSame(TagDeviceTypeEnum.NULL, TagDeviceTypeEnum.value2Obj(0));
	}
}
