package common;

public final class DexField{
	public Id fieldId;
	
	public static final class Id{
		public Text getName(){
			return null;
		}
		
		public Text getType(){
			return null;
		}
	}
	
	public static final class Text{
		public String getText(){
			return null;
		}
	}
}
