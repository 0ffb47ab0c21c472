package app.ui;

import java.util.ArrayList;
import java.util.List;

final class EntryProvider{
	final List getEntries(){
		return new ArrayList();
	}
}
