/*
 * Builds the UC4Object subclass that matches a UC4 type code, passing the same attribute holder
 * and type through to its constructor. Each known code maps to exactly one subclass, and the
 * caller gets back a fully constructed object with no further setup.
 */
package com.zaldetra.ctmconvert.uc4.UC4Objects;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.uc4.UC4Globals.UC4_TYPES;

public class UC4ObjectFactory {
	
	/**
	 * Selects the subclass with a switch on uc4Type. For example, JOBP gives a
	 * UC4ObjectProcessFlow and HOST gives a UC4ObjectAgent. Callers must check for null, because
	 * any code without a case returns null, including TASK_JOB.
	 */
	public static UC4Object getUC4Object( IAttrHolder attr, UC4_TYPES uc4Type ) {
		
		UC4Object object;
		switch( uc4Type ) {
		case JSCH:
			object = new UC4ObjectSchedule( attr, uc4Type );
			break;
		case JOBP:
			object = new UC4ObjectProcessFlow( attr, uc4Type );
			break;
		case JOBS:
			object = new UC4ObjectJobs( attr, uc4Type );
			break;
		case SCRI:
			object = new UC4ObjectScript( attr, uc4Type );
			break;
		case SYNC:
			object = new UC4ObjectSync( attr, uc4Type );
			break;
		case CALE:
			object = new UC4ObjectCalendar( attr, uc4Type );
			break;
		case JOBF:
			object = new UC4ObjectFileTransfer( attr, uc4Type );
			break;
		case JOBI:
			object = new UC4ObjectInclude( attr, uc4Type );
			break;
		case LOGIN:
			object = new UC4ObjectLogin( attr, uc4Type );
			break;
		case CALL:
			object = new UC4ObjectNotification( attr, uc4Type );
			break;
		case TZ:
			object = new UC4ObjectTimeZone( attr, uc4Type );
			break;
		case USER:
			object = new UC4ObjectUser( attr, uc4Type );
			break;
		case USRG:
			object = new UC4ObjectUserGroup( attr, uc4Type );
			break;
		case VARA:
			object = new UC4ObjectVariable( attr, uc4Type );
			break;
		case HOST:
			object = new UC4ObjectAgent( attr, uc4Type );
			break;
		case HOSTG:
			object = new UC4ObjectAgentGroup( attr, uc4Type );
			break;	
		case JOBG:
			object = new UC4ObjectGroup( attr, uc4Type );
			break;	
		case EVNT:
			object = new UC4ObjectEvent( attr, uc4Type );
			break;	
		case CONN_CIT:
			object = new UC4ObjectConnection( attr, uc4Type );
			break;	
		case CONN_SQL:
			object = new UC4ObjectConnectionSql( attr, uc4Type );
			break;	
		// Unmatched types yield null instead of a generic UC4Object.
		default:
			object = null;
			break;
		}
		
		return object;
		}
	
	
	}
