package common;

public final class DexClassData{
	public DexField[] getStaticFields(){
		return new DexField[0];
	}
	
	public DexField[] getInstanceFields(){
		return new DexField[0];
	}
	
	public void applyChanges(){
	}
}
