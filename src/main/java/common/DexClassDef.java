package common;

public final class DexClassDef{
	public DexClassData getClassData(){
		return null;
	}
}
