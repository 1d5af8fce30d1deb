/*
 * Declares a deprecated read/write view of a tree of configuration values addressed by string
 * paths. A node can reach its root, its parent and named sections or children. It reads values as
 * typed scalars or typed lists, with or without a fallback default, tests whether a path is
 * present or holds a given type, and sets values or defaults.
 */
package app.ui;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Marking the whole interface deprecated makes javac warn wherever other code uses this type.
 */
@Deprecated
public interface ConfigNode
{
	ConfigNode getRoot();

	ConfigNode getParentSection();

	ConfigNode getSection(String path);

	String getName();

	String getCurrentPath();

	List<?> getListOr(String path, List<?> def);

	List<?> getList(String path);

	void setDefault(String path, Object value);

	Metadata getMetadata();

	boolean isNull(String path);

	boolean isAbsent(String path);

	boolean isPresent(final String key);

	Object getObjectOr(String path, Object def);

	String getStringOr(String path, String def);

	List<Short> getShortList(String path);

	int getIntOr(String path, int def);

	long getLongOr(String path, long def);

	boolean getBoolean(String path, boolean def);

	boolean isByte(String path);

	double getDouble(String path, double def);

	List<Byte> getByteList(String path);

	List<Character> getCharList(String path);

	boolean isShort(String path);

	boolean isArray(String path);

	boolean isCollection(String path);

	double getDoubleValue(String path);

	boolean isDouble(String path);

	boolean isLong(String path);
	
	boolean containsKey(String path);
	
	int getInt(String path);
	
	List<Integer> getIntegerList(String path);

	List<String> getStringList(String path);

	List<Float> getFloatList(String path);

	List<Double> getDoubleList(String path);

	List<Boolean> getBooleanList(String path);

	List<Long> getLongList(String path);

	Map<String, Object> getMap(boolean deep);

	Set<String> getKeys(boolean deep);

	List<Map<?, ?>> getMapList(String path);

	String getString(String path);

	ConfigNode getChild(String path);

	Object getObject(String path);

	long getLong(String path);

	void setValue(String path, Object value);

	/**
	 * Returns a ConfigNode, so a call can be chained with further reads on the result.
	 */
	ConfigNode withDefaults(String path, Map<?, ?> values);
}
