package com.zaldetra.ctmconvert.uc4.jobTypes;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.CmConvertor;
import com.zaldetra.ctmconvert.uc4.CmConvertorFactory;
import com.zaldetra.ctmconvert.uc4.UC4Job;

/**
 * Creates MVS Convertor When UC4 Job Object is type of MVS.
 * 
 */
public class MVSConvertorFactory {

	/**
	 * True when HostType is an Mvs type
	 * 
	 * @param hostType Hosttype name.
	 * @return True if UC4 is MVS type.
	 */
	public static boolean isMVSType(String hostType) {
		// The match is exact and case sensitive, and null gives false.
		if ((hostType != null) && (hostType.equals("MVS"))) {
			return true;
		}
		return false;
	}

	/**
	 * Return relevant Convertor when UC4 Job Type is MVS
	 * 
	 * @param uc4Job UC4 Job Object.
	 * @return Relevant MVS Convertor.
	 */
	public static CmConvertor from(UC4Job uc4Job) {
		XmlElement element = uc4Job.getJobXmlElement();
		// Jobs with no XML element get a convertor that does nothing.
		if (element == null){
			return new CmConvertorFactory.EmptyConvertor();
		}
		XmlElement mvsAttrElement = element.getFirstChildElementByName("ATTR_MVS");
		// Instream is tested before member, so an element flagged as both types is converted as
		// instream.
		if(InstreamJclConvertor.isInstreamJCL(mvsAttrElement)){
			return new InstreamJclConvertor();
		}
		if(MemeberMvsConvertor.isMemeberMvs(mvsAttrElement)){
			return new MemeberMvsConvertor();
		}
		// Any other case, including a missing ATTR_MVS element, is converted as instream JCL.
		return new InstreamJclConvertor();
	}
	
	/**
	 * Inner method, this is check util.
	 * @param mvsAttrElement Root element of MVS attributes.
	 * @param type Mvs type name.
	 * @return True if UC4 is of Mvs type.
	 */
	public static boolean isMvsType(XmlElement mvsAttrElement,String type) {
		if(mvsAttrElement == null){
			return false;
		}
		String uc4MvcType = mvsAttrElement.getValueOfFirstChildElementByName(type);
		// Only the literal "1" counts; a missing child or any other value gives false.
		return uc4MvcType != null && uc4MvcType.equals("1");
	}
}
