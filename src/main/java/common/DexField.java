/*
 * A mutable view of one dex field. Its name and type sit in Text holders that editors change in
 * place. The flags, initial value and annotations pass unchanged into the ImmutableField that
 * toField builds for a given class type.
 */
package common;

import java.util.Set;

import org.jf.dexlib2.iface.Annotation;
import org.jf.dexlib2.iface.Field;
import org.jf.dexlib2.iface.value.EncodedValue;
import org.jf.dexlib2.immutable.ImmutableField;

/**
 * One field of a dex class: its editable name and type, with its access flags, initial value and
 * annotations kept.
 */
public final class DexField{
	public Id fieldId;
	private final int accessFlags;
	private EncodedValue initialValue;
	private Set<? extends Annotation> annotations;
	
	/**
	 * Fields made this way have no initial value and no annotations; both stay null.
	 */
	public DexField(String name,String type,int flags){
		fieldId=new Id();
		fieldId.name.text=name;
		fieldId.type.text=type;
		accessFlags=flags;
	}
	
	DexField(Field f){
		this(f.getName(),f.getType(),f.getAccessFlags());
		initialValue=f.getInitialValue();
		annotations=f.getAnnotations();
	}
	
	final Field toField(String definingClass){
		return new ImmutableField(definingClass,fieldId.name.text,fieldId.type.text,accessFlags,initialValue,annotations,null);
	}
	
	/**
	 * Groups the name and type holders so editors can reach both through fieldId.
	 */
	public static final class Id{
		final Text name=new Text();
		final Text type=new Text();
		
		public Text getName(){
			return name;
		}
		
		public Text getType(){
			return type;
		}
	}
	
	public static final class Text{
		String text;
		
		public String getText(){
			return text;
		}
		
		public void setText(String t){
			text=t;
		}
	}
}
