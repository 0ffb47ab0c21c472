/*
 * An editable copy of a class's static and instance fields, built from a DexClassDef's current
 * def. Editors change the lists or their DexField entries, then call applyChanges. That rebuilds
 * the owner's immutable def with the new fields in static-then-instance order and every other part
 * of the class unchanged.
 */
package common;

import java.util.ArrayList;

import org.jf.dexlib2.iface.ClassDef;
import org.jf.dexlib2.iface.Field;
import org.jf.dexlib2.immutable.ImmutableClassDef;

/**
 * The fields of a class as the editors change them; applyChanges puts them into the class.
 */
public final class DexClassData{
	public final ArrayList<DexField> staticFields=new ArrayList<DexField>();
	public final ArrayList<DexField> instanceFields=new ArrayList<DexField>();
	private final DexClassDef owner;
	
	DexClassData(DexClassDef c){
		owner=c;
		for(Field f:c.def.getStaticFields())
			staticFields.add(new DexField(f));
		for(Field f:c.def.getInstanceFields())
			instanceFields.add(new DexField(f));
	}
	
	public DexField[] getStaticFields(){
		// Returns a new array, but its DexField objects are the live ones in the list.
		return staticFields.toArray(new DexField[0]);
	}
	
	public DexField[] getInstanceFields(){
		return instanceFields.toArray(new DexField[0]);
	}
	
	public void applyChanges(){
		ClassDef d=owner.def;
		ArrayList<Field> fields=new ArrayList<Field>();
		for(DexField f:staticFields)
			fields.add(f.toField(d.getType()));
		for(DexField f:instanceFields)
			fields.add(f.toField(d.getType()));
		// Replaces the owner's def, so later reads of def see the edited fields.
		owner.def=new ImmutableClassDef(d.getType(),d.getAccessFlags(),d.getSuperclass(),d.getInterfaces(),d.getSourceFile(),d.getAnnotations(),fields,d.getMethods());
	}
}
