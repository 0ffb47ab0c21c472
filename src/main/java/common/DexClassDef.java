/*
 * Wraps a dexlib2 ClassDef that DexClassData can replace, and holds the editable field data for
 * it.
 */
package common;

import org.jf.dexlib2.iface.ClassDef;

/**
 * One class of a dex file; def is what gets written back.
 */
public final class DexClassDef{
	public ClassDef def;
	private DexClassData data;
	
	public DexClassDef(ClassDef d){
		def=d;
		if(d.getFields().iterator().hasNext()||d.getMethods().iterator().hasNext())
			data=new DexClassData(this);
	}
	
	/** Null when the class has no fields and no methods. */
	public DexClassData getClassData(){
		return data;
	}
	
	/** The class data that a class without any gets when a field is added. */
	public DexClassData newClassData(){
		// Replaces any existing data with a fresh copy built from the current def.
		return data=new DexClassData(this);
	}
}
