/*
 * Holds one request as three strings (objective, task, return type) plus a parameter map that
 * handlers read through getParam. Parameters can be set one at a time, replaced from a Map, or
 * parsed into the map from a delimited string.
 */
package com.basic.handle.imp;

import com.basic.handle.ACConfig;
import com.basic.handle.RequestInterface;

import java.util.HashMap;
import java.util.Map;

public class RequestImpA implements RequestInterface {

	private String reqobj = null;
	private String task = null;
	private String retype = null;
	private HashMap par = new HashMap();
	
	public RequestImpA() {
		
	}

	public RequestImpA(String reqobj, String task, String retype) {
		super();
		this.reqobj = reqobj;
		this.task = task;
		this.retype = retype;
	}

	
	public void setRequestObjective(String ro) {
		this.reqobj = ro;
	}
	
	public String getRequestObjective() {
		return this.reqobj;
	}
	
	public void setRequestTask(String task) {
		this.task = task;
	}

	public String getRequestTask() {
		return this.task;
	}
	
	public void setAllParam(Map ap) {
		// Replaces the whole map with a copy, dropping earlier parameters.
		this.par = new HashMap(ap);
	}

	
	public void setParam(String pro, Object val) {
		this.par.put(pro, val);
	}

	
	public Object getParam(String pro) {
		return this.par.get(pro);
	}

	
	public void setReType(String rt) {
		this.retype = rt;
	}

	
	public String getReType() {
		return this.retype;
	}

	
	public void setRequest(String ro, String task, String retype) {
		this.reqobj = ro;
		this.task = task;
		this.retype = retype;
	}

	
	/**
	 * Both separators are regular expressions and default to ACConfig values when null. With
	 * ParSplit "&" and ValSplit "=", "a=1&b" adds a→"1" and b→null; "a=1=2" keeps only "1".
	 * Entries are added to the existing map, not replacing it.
	 */
	public void setAllParam(String ap, String ValSplit, String ParSplit) {
		if( ap != null ) {
			ParSplit = ParSplit == null ? ACConfig.ParParSplit : ParSplit;
			ValSplit = ValSplit == null ? ACConfig.ParValSplit : ValSplit;
			String[] pg = ap.split(ParSplit);
			if( pg != null ) {
				String[] pv = null;
				for( int i=0;i<pg.length;i++ ) {
					pv = pg[i].split(ValSplit);
					if( pv != null && pv.length >= 2 ) {
						this.par.put(pv[0], pv[1]);
					} else if( pv != null && pv.length == 1 ){
						this.par.put(pv[0], null);
					}
				}
			}
		}
	}

}
